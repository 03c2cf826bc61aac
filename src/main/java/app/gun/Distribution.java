package app.gun;

/**
 * Weighted samples of one value (a guess factor).
 */
public interface Distribution {

    int size();

    /** Weighted standard deviation around the mean; 0 when empty. */
    double spread();

    /** The largest share of the weight that lies within width of one sample. */
    double peak(double width);

    /** The sample with the largest share of the weight within width of it; 0 when empty. */
    double best(double width);
}
