package app.gun;

import robocode.Rules;

/**
 * Plans for a robot that stands and shoots: hold still, or move a small distance along the
 * heading so the simulated shot starts from a slightly other point.
 */
public final class GunPlannerImpl implements GunPlanner {
    private GunPlanListener last;

    @Override
    public final GunPlanListener createPlan(TimeSource self, BattleEvent target) {
        return createPlan(self, target, 0.0);
    }

    @Override
    public final GunPlanListener createPlan(TimeSource self, BattleEvent target, double radius) {
        final MyGunStatus plan = new MyGunStatus(radius, 0.0, Rules.MAX_VELOCITY);
        this.last = new GunPlanListener() {
            @Override
            public MyGunStatus getPlan() {
                return plan;
            }

            @Override
            public void onGun(Gun gun) {
                gun.setBodyTurn(plan.turn);
                gun.setPower2(plan.maxVelocity);
                gun.setAimAngle(plan.distance);
            }
        };
        return this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.last == null;
    }
}
