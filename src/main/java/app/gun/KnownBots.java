/*
 * Holds three fixed, package-private arrays of fully qualified robot class names, in groups of
 * two, two and five.
 */
package app.gun;

/**
 * Groups of known enemy robot class names.
 */
public final class KnownBots {

    static final String[] BOT_GROUP_ONE = {"cx.CigaretBH", "pez.rumble.CassiusClay"};
    static final String[] BOT_GROUP_TWO = {"alpha.BlackIce", "apv.NanoLauLectrik"};
    static final String[] BOT_GROUP_THREE = {"cbot.agile.Nibbler", "spinnercat.CopyKat", "ary.Help", "lrem.micro.FalseProphet", "cx.micro.Spark"};

}
