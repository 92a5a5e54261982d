/*
 * Each constant pairs a string resource for its label with a comparator over DomainLogItem
 * domains. The comparator gives either plain string order or label-by-label order starting from
 * the rightmost label.
 */
package org.yy.adblocker.dns;

import java.util.Comparator;

import org.yy.adblocker.R;

import unnamed.DomainLogItem;

/** Orders of the DNS log. */
public enum SortOrder {
    ALPHABETICAL(R.string.log_sort_alphabetical, Comparator.comparing(DomainLogItem::getDomain)),
    /** Compares the labels from the right, so ads.example.com follows example.com. */
    TOP_LEVEL_DOMAIN(R.string.log_sort_top_level_domain, SortOrder::compareFromTopLevel);

    private final int label;
    private final Comparator<DomainLogItem> comparator;

    SortOrder(int label, Comparator<DomainLogItem> comparator) {
        this.label = label;
        this.comparator = comparator;
    }

    public int getLabel() {
        return label;
    }

    public Comparator<DomainLogItem> getComparator() {
        return comparator;
    }

    private static int compareFromTopLevel(DomainLogItem a, DomainLogItem b) {
        String[] x = a.getDomain().split("\\.");
        String[] y = b.getDomain().split("\\.");
        // Walks both label arrays from the end. For ads.example.com against example.com, "com" and
        // "example" match; then example.com runs out, and the length difference 3 - 2 = 1 places
        // the longer name after.
        for (int i = x.length - 1, j = y.length - 1; i >= 0 && j >= 0; i--, j--) {
            int result = x[i].compareTo(y[j]);
            if (result != 0) {
                return result;
            }
        }
        return x.length - y.length;
    }
}
