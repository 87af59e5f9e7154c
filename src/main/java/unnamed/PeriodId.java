/*
 * Mutable id of a media period. All three indices start at -1, meaning the period is not an ad and
 * has no following group.
 */
package unnamed;

/**
 * Identifies a media period: its uid and, for an ad, the ad group and the index in it (-1 when the
 * period is not an ad). nextAdGroupIndex is the next ad group after the content, or -1.
 */
public final class PeriodId {
    public Object periodUid;
    public int adGroupIndex = -1;
    public int adIndexInGroup = -1;
    public int nextAdGroupIndex = -1;
}
