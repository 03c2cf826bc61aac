package app.gun;

import robocode.Rules;

/**
 * Plans for a robot that stands and shoots: hold still, or step a small distance sideways to the
 * target, so that our bullet does not fly back along the enemy bullet's line.
 */
public final class GunPlannerImpl implements GunPlanner {
    private GunPlanListener last;

    @Override
    public final GunPlanListener createPlan(TimeSource self, BattleEvent target) {
        return plan(new MoveStatus(0.0, 0.0, Rules.MAX_VELOCITY));
    }

    /**
     * The body turns toward the nearer of the two headings square to the target.
     */
    @Override
    public final GunPlanListener createPlan(TimeSource self, BattleEvent target, double radius) {
        double turn = MathUtil.normalRelative(Clamp.angle(self.getPosition(), target) + Math.PI / 2.0 - self.getHeading());
        return plan(new MoveStatus(radius, Math.abs(turn) > Math.PI / 2.0 ? MathUtil.normalRelative(turn + Math.PI) : turn, Rules.MAX_VELOCITY));
    }

    private GunPlanListener plan(final MoveStatus plan) {
        this.last = new GunPlanListener() {
            @Override
            public MoveStatus getPlan() {
                return plan;
            }

            @Override
            public void onGun(Gun gun) {
                gun.setBodyTurn(plan.turn);
                gun.setMaxVelocity(plan.maxVelocity);
                gun.setMove(plan.distance);
            }
        };
        return this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.last == null;
    }
}
