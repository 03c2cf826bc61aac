/*
 * Builds, once at class load, a set of strings by running one long encoded literal through a
 * character substitution table and splitting the result at separators. The static initializer
 * first fills a 128-entry map with the identity, overrides some entries with paired characters,
 * then translates each character of the literal and collects the text between separators into the
 * shared entries set. Other code in the package reads that set only after class initialization has
 * finished.
 */
package app.gun;

import java.util.HashSet;
import java.util.Set;

public final class StringTable {

    /**
     * Raw set filled only by the static initializer; being a HashSet it keeps no order, and a
     * repeated entry is stored once.
     */
    final static Set entries;

    static {
        entries = new HashSet<>();

        // Lookup table indexed by char code; an input char of 128 or above would throw
        // ArrayIndexOutOfBoundsException in the decoding loop.
        char[] map = new char[128];
        for (int i = 0; i < map.length; ++i) {
            // Start from the identity mapping, so any char not overridden below maps to itself;
            // for example, no uppercase letter appears in the source literal, so 'A' stays 'A'.
            map[i] = (char) i;
        }

        // Replace 38 entries: the char at position i of the first literal becomes the char at
        // position i of the second. Both literals must hold at least 38 chars, and if a source
        // char appeared twice the later pair would win.
        for (int i = 0; i < 38; ++i) {
            map["xzuv .8iqawdeshjn9m206fob134gt5pkyrlc7"
                    .charAt(i)] = ".fhonar23i7wzq8d0p gyt5ulmj4e6svb9xkc1"
                    .charAt(i);
        }

        // Substitution-encoded table; a decoded space separates entries.
        String code = "ADxCvj.Fa856m.jxQog56m.25x1ac8vxC.89g6m.uzxAcg8vm.uzxN. vA j8gdm.uzx8ijixRijim.lxFg81.6m.b9u.xBb.clIcgm.1cxROBpqn7m.1cxROBp4nnm.1lxCuo1k.Wo1k.m.9pxMac8vA59ajm.9pxN. vL.oLgc68alTugC.  ak.bm.9px6g56xVa8o5m.8xTugv80OzEpg806ua 2m.86uv8jxKv560.T5e0om.86uv8jxN. vS.6. m.80xC8a5a5m.80xFvo8WDm.80x1a axNa1am.80x . vxCvbv8N. vPm.51xS6.6a56.5m.rgBv65xMo5.5uamk..bx . vxNmk. 5uggx1ac8vxNgro5tmk. 5uggx1a axNgro5tmk.0g xUk.Mac8vmka29g6gxS6gdagmk3bxLv gD8.2v mkba8x1ac8vxkbaraxBbaramkba8x1a axvv95xS9bvv5ubomkba8x . vxC.kk.2gmk jbxLv56Lav mk8.a z.jgxF.bbg mk8.a z.jgx1gbggxDo5lmkok.xA8cuapa56mkok.xBok.mkpuxz82xF8a2.mkpux1a axFg 8a8mkpux1a axF8g0.mc.5g0xFbggmcu.5gx91xP06lvmc31xcu.blxCu.blmc31xCu.8vmc31xCugmc31xCuv15l0mcbaxW.56gOzA11vmcvjg1v3vx . vxWvv6mcv1x6a1v6u0pgbg66.xFoee0Bv6mcv 5cag cgxEbgc68v mcv 5cag cgxSoacaj.bmc5x5ixSg8.9ua1mc5xW8g mc51xN6uGg g8.6av mc55xDgba6av g8mcovsxK.lg8.mcrxCa2.8g6BHmcrx1a axBb.clSd. 5mcrx1a axNa18vjmcrx . vxS1v2mj.1xMv2Bv6mj.paj.bpg5xFa8gka8jmj.paj.bpg5x g6xDogba56Ma amj.paj.bpg5xPuvg armjgxg8jg2.x8vkvcvjgxPvb09ug1v5mjggda. 6xA v1.b0mjz6xC0. ajgmjz6xC098o5mjz6xVa82a mja5. xCu.a8mja5. xGuv56mj1ux8vkvcvjgx8vkv6xBb.clDg.6umj1ux8vkvcvjgx8vkv6xYgbbvdBa8jmj19x1ac8vxAo8v8.mj5xOvV4mj5glg8cav2box1a axP.86a.bmjo110x1ac8vxS9.88vdmj0xLgpgbO gmjexC.gjvmjexMv56b0H.81bg55N. vmEExLa66bgBa2mgg1x.dzobmg3xCuvcvb.6gB.8mg6xP8gj.6v8mgr.o2gxG.6gKgg9g8mgr.o2gxLg1v D8v9mgr68.xLa2u6S.ocgmgr68.xS.ocgmz.b.x8vkvcvjgxF.b.Rvkv6mzc8xFa856mzbv8g 6x51.bbxLa66bgA 2gbmz1xcb.a8gmz cxk. ja6innixB. ja6innimzvdbqtihhnnxLa2u6 a 2Bvb6mzvdbqtihhnnxSa6A jGvmzvdbqtihhnnxS6v9A jGvmz8.2xF8.2Bv6mz8v1HgbbxCiiHqnNiOiSmzobb5.abxSdgg6Tg.mGgclvxob6a1.6gGgclvBv6m2uxG8okk1G8km2uxG809Rg9g60zm2ux1ac8vxG8a  alm2ux . vxG8vzpoabm28gx5p1. 4xLgv aj.5m280k2vvz0xGvvz0Bv6m2d.uxGBv6M.8lIVmu.ixTimu.ixTikmu.ixTqmu.ixTqmu.1ab6v xH.1ab6v muv1g8kv65xu7mupabgb.xHVabgb.mICS4U7xP.68acl_Wua6g_Scu8vja 2g8ma 5xMvk0N. vma 68ojg8xP8.a8agWvbzm3.1x1ac8vxR.alvMac8vm3.1x1a axR.alvm3.5vbvxSv j.m3.dxK.8g C.a m3.dxMvo5gm3.0kv6x.jpxkv65xJ.0Bv6m3kv6xR.kka6im3c5xDgcg96acv m3c5xMg2.68v m3glbxD.8lH.bbvdm3glbxJgl0bm3glbx1a axBb.clPg.8bm3g9x . vxHv659o8m3lx1a axCo vkgba DCm3lx5ugbjv8x . vxY.6.2. m36xS9g.81a 6CTm3d56xDADxD.8lA jD.8lg8ml.da2axzxFusdu2.j5Mac8vml.da2ax1a axCv8a. 6o18ml.da2ax1a axFusdu2.j5ml.da2ax . vxFo l0Cuaclg ml.da2ax . vxTu all.Bv6ml.da2ax5kzxB.88.coj.ml.da2ax5kzxFbvvjMac8vml.da2ax5kzxFbvvjMa aml.da2ax5kzxFbvvjSv  g6mlcx1ac8vxTuv8 mlcx1ac8vxW.pgSu.8lmlcx1a axV09g8mlcx5g89g 6xH0j8.mlc xo  .1gjxU  .1gjmlajxGb.ja.6v8mlajxTv.mla 5g x . vxCu.89mla 5g x . vxQo.88gbg6mKa8.NLxC.6.8a5mKa8.NLxCuo9.c.k8.mKa8.NLxCuo9.La6gmlbga xGv66g5K8ag2g8ml15xGvbjg ml ggb5x . vxDg89mK8.kkxl8.kk0xK8.kk0ml8e05aglx8vkkvixRvkkvmbg.8 xIS1.86mbg55v ex8vkvcvjgxOemb1lxACPFa .bmb8g1x1.2acxTv81g 6gjA 2gbmb8g1xsoaclu.clxQoaclH.clmboc.55bzxDvj2g8mboc.55bzxH.8aSgbjv mboc.55bzxWa22a 5m1.8akvxO1ac8v m1.66xU jg8D.8l4m1kxMv 6gm1cixg g10xO8a2a .bm1ckxAoj.cgm1g6.bx51.bbxj .ixMCvvbDNAm1g6.bx51.bbxMCvvbm1ac8v6g56kv69.clxMac8vTg56Bv6m1lxAb9u.m1b.j3vxS6.86lvm1bjxLa66bgBb.clBvvlm1bjxMvgkao5m1bjxWa5jv1m1 x . vxSla99gjTo8 5m1 6xAHEBm1 6xSo8zg8Bv6m181xMa2u60Mvv5gm15xA8g5m10bx1ac8vxApa9g5m10bx1ac8vxNglvNa 3.m10bx1ac8vxP8gj.6v8m10bx1ac8vxT8vvjv m .6xHal.8am .6x . vxOc a89m .6x . vxOc a89PMm .6x . vxOc a89SNGm c3xMvragBv6mNDHxGog55F.c6v8m gro5xEr9g8a1g 6.bm 2zx . vxS9.8l0m l x1a axJ5l8nmNv8. xBa6cua 2EblmNv8. xR. jv1T.82g6a 2m 6cxEp.jg8m ex3jcx1ac8vxHgj2guv2GFm ex3jcx . vxA8.bRm ex3jcx . vxA8.bTm ex3jcx . vxNgv9u06gP.66g8 m ex3jcx . vxNgv9u06gSRALm ex3jcx . vxP.66g8 Ajg96mvv2x1ac8vxCb.ojao5mvv2x1ac8vxM.2acDqmvv2x1ac8vxS.p. 6Mac8vmvv2x1a axAb9u.D8.2v mvv2x . vxFo.6a5u.mvv2x . vxS.p. 6VSmv8a2a xSbgg9Sa9uv mvo8vkv8v5xD8.2v m9.qlxM. 6.m9gx1a axS. jkvrMa am9gx1a a1gbggxS. jkvrMa aMgbggm9gjg85g xHok8a5m9gexcbg. xSdazzg8m9gex2bvv1xGbvv10D.8lm9gex1.lvxM.lvm9gex1a axGvobja 2am9gex1a axPo2aba56m9gex8o1kbgxAbam9gex8o1kbgxC.55ao5Cb.0m9zpac1xSvkag5lam9ux1ac8vxPalg1. m9ux1a axA8cug8m9ux1o5lg6gg8xMo5lg6gg8m9lkv65xBv0TDSo8zg8m9ljglg xP.b.ja mPlKabbg85xPlA55.55a m9bx15lak.xHab6v m9bxP.66v xGg g8.bP.66v mPvbld. gxI 6g 5apgm98v3gc6rxP8v3gc6N. vm98v3gc6rxTg56N. vmsoag6o5xN.88vdR.j.8msd.lg8nnxAucuvvm8.c5vxC8v vm8.c5vxF8v2m8.j v8xDvc6v8Bvkm8.19. c0x1ac8vxE9a9u8v m8.96o8gxR.96o8gm8.6v5uxNvkvm8cxRCBv6m8cx0vj.xYvj.m8j1xDogbg8m8j6xA2g 6S1a6uxA2g 6S1a6um8j67yyxW.8bv8jm8g.9g8xRg.9g8m83dxR.kajWv1k.6m8vk.8x1ac8vxGb.jao5m8vk.8x1ac8vxKa8k0am8vk.8x . vxBb.clWajvdm8vk.8x . vxMv5soa6vm8vk.8x . vxMv5soa6vPMm8vk.8x . vxP8g56a2gm8vk.8x . vxSc06vjg5m8vk.8x . vxVg59.m85a1x1a axBobbg6C.6cug8m85l7xRSK7m86lxT.cualv1.m8ocx . vxZg.bv6m8o5xppxDeua2a6m80xLa2u6 a 2Bo2m80xVa86o.bGo Er9g8a1g 6m80xWv856m8exAbg9um8exA9vbbv m8exGbvdBbvdm8exGbvdBbvdAPMm8exH.dlO Fa8gm8exS1.bbDgpabm5.19bgxFa8gm5.19bgxT.82g6m5.19bgxT8.clg8m5.6. xWua6gm5ugbjv8x1ac8vxE9gga56Mac8vm5ugbjv8x1ac8vxFvaba56Mac8vm5ugbjv8x . vxE9gga56m5ugbjv8x . vxFvaba56m5ugbjv8x . vxPva 6I La gm5ugbjv8x . vxPva 6I La gRRALm5ugbjv8x . vxRg68g.6m5ua uxE 6. 2bgjm5a1v 6v xkg6.xLazgbv 2Ok5g55av m5a1v 6v xGFN. v_Dm5a1v 6v x1g2.xS a9g8F8v2m5a1v 6v x1ac8vxGFMac8vm5a1v 6v x1a axWggl5O E jm5a1v 6v x . vxWgglg jOk5g55av _Sm5bo2eabb.xB.5aba6gm5bo2eabb.xBo66Hg.jm5bo2eabb.xO8ka6GFm5bo2eabb.xO8ka6La g.8m5bo2eabb.xO8ka6P.66g8 m5bo2eabb.xO5cabb.6gGFm5bo2eabb.xO5cabb.6gLa g.8m5bo2eabb.xO5cabb.6gP.66g8 m5bo2eabb.xR. jv1GFm5bo2eabb.xR. jv1La g.8m5bo2eabb.xR. jv1P.66g8 m5bo2eabb.xSNGGFm5bo2eabb.xSNGLa g.8m5bo2eabb.xSNGP.66g8 m5bo2eabb.xSsoa810Tv.jm51xDgpabm59a  g8c.6xKa66g m56.89l2xS6.8Vagdg8Zm56gzzxRgkgbm56gzdxTa22g8m56gbvxCuv8jm56gbvxF8g6N. vm56gbvxM.6cuo9Mac8vm56gbvxM.6cuo9WSm56gbvxMa88v8Mac8vm56gbvxMvv3olN. vm56gbvxPa. a56N. vm56gbvxS6gbvTg56N. vm56gbvxU zvvb.kbgN. vm56gbvxU 6vocu.kbgN. vm56g9xN. vBajom5oux . vxA 6aG8.pa60Lm5oux . vxO5cabb.6v8Lm5oux . vxR. jv1PMm5oux . vxS6v9A jGvLm5oux . vxT.82g6Cm5oux . vxWv856m5obxBbogBv6m5obxPa lkv6mSo9g8S.19bgxSo9g8C8.e0m5o9g85.19bgxSo9g8Mg8co6avm5o9g85.19bgxSo9g8T8.clg8m5oeo5ua wx . vxG.b.r0n7m5oeo5ua wx . vxT.82g6Cm50bxCg 6a9gjgm50 .95gx85a1xGgv1. c0BSm6czxD8az6g8m6czxRg9.6qmTCMIxE 0vm6ugvx.pg 2gxPgsovjm6ugvxH0j8v2g m6ugvxQo.8lSvo9m6ugvx8g.bxAu.km6ugvx5a19bgxBv g5m6ugvx5a19bgxLocajm6ugvxTo 256g m6u8vrkv6xTu8vrBv6m6ajgx9g.8xPg.8m6a11a6x . vxTa1C.6m6a11a6x . vxTa1Dv2m6a11a6xTa11aTm6l6xRgjSuaz6m6vkgxc.b095vxC.b095vm6vkgxS.6o8 m68.kxC8o5.jg8m68.kx . vxAa a99gN. vm681xW8gl6m6dxEr6g81a .6v8m6eoxTugA86OzW.8mo .81gjb.jx . vxVa82a S6ggbgmpacxLvclgmpa5uao5xO8ka6g8mpog xF8.c6.bmW.8z.Jak8abxJak8ab_W.8z._A j8v1gj.mdc5pxE 2a gg8xE 2a gg8mdc5px1g2.xPvdg8Hvo5gimdc5pxPvdg8Hvo5gxPvdg8Hvo5gmdua jxCv 56a6o6av mdua jxS68g 26umdalax1.lvxM.lvHTmdalax1a axBb.clDg568v0g8mdalax1a axGvobja 2aHTmdalax1a axG8azzv mdalax1a axSgj. mdalaxSo9g8S.19bgBv6xSo9g8Sa66a 2Doclmdab5v xCu.1gbgv mda .19qix1ac8vxMac8vM.c8vmdv19axNo1k.6meg xLa j.j.me0rx1ac8vxA 6meerxS6v81Hg.jm";
        // Accumulates the characters of the entry currently being read until a separator is
        // reached.
        StringBuilder q = new StringBuilder();
        // Reads exactly the first 6769 chars of code; a shorter literal would throw
        // StringIndexOutOfBoundsException, and any chars past that count are ignored.
        for (int i = 0; i < 6769; ++i) {
            char ch = code.charAt(i);
            // Translation happens before the separator test, so the separator is whichever encoded
            // char the table maps to a space, not a literal space in code.
            ch = map[ch];
            if (ch != ' ') {
                q.append(ch);
            } else {
                // Each completed entry is added here; text after the last separator within the
                // chars read never reaches the set.
                entries.add(q.toString());
                // Starting a fresh builder keeps one entry's characters from carrying into the
                // next.
                q = new StringBuilder();
            }
        }

    }

}
