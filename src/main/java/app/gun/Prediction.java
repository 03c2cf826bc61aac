package app.gun;

/**
 * The shield's planned shot at one enemy bullet: our aim angle, the intercept's value, the power,
 * the predicted heading of the enemy bullet (score), the plan it rests on and the tick it leaves
 * the gun (-1 for the base simulation's tick).
 */
public final class Prediction {
    final double angle;
    final double value;
    final double power;
    final double score;
    GunPlanListener plan;
    long fireTime = -1L;

    Prediction(double angle, double value, double power, double score) {
        this.angle = angle;
        this.value = value;
        this.power = power;
        this.score = score;
    }

    @Override
    public final String toString() {
        return Strings.format("{} {} {} {} {}", angle, value, power, score, fireTime);
    }
}
