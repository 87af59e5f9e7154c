package unnamed;

/**
 * One segment of the indicator that PathDrawer.drawIcon draws.
 */
public class IndicatorSegment {
}
