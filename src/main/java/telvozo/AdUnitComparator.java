/*
 * Orders ad units by descending cpm for sorting; equal cpm compares as 0, so a stable sort keeps
 * their insertion order.
 */
package telvozo;

import java.util.Comparator;

public class AdUnitComparator implements Comparator<AdUnit> {
    public AdUnitComparator(AdUnitIterator adUnitIterator) {
    }

    // Highest cpm first
    @Override
    public int compare(AdUnit adUnit, AdUnit adUnit2) {
        return Double.compare(adUnit2.getCpm(), adUnit.getCpm());
    }
}
