package com.qr.finder;

import java.util.Comparator;

/**
 * <p>Orders candidates so the first three are the best: the most often seen first, and among equal
 * counts the one whose module size is closest to the average.</p>
 */
final class ModuleSizeComparator implements Comparator<FinderPattern> {
  private final float average;

  ModuleSizeComparator(float average) {
    this.average = average;
  }

  @Override
  public int compare(FinderPattern a, FinderPattern b) {
    if (a.getCount() != b.getCount()) {
      return b.getCount() - a.getCount();
    }
    return Float.compare(Math.abs(a.getEstimatedModuleSize() - average),
        Math.abs(b.getEstimatedModuleSize() - average));
  }
}
