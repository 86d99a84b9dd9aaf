package com.qr.finder;

import java.util.Comparator;

/**
 * <p>Orders candidates by how far their module size is from the average, furthest first, so the
 * outlier filter in selectBestPatterns meets the worst candidates before it stops at three.</p>
 */
final class AverageDistanceComparator implements Comparator<FinderPattern> {
  private final float average;

  AverageDistanceComparator(float average) {
    this.average = average;
  }

  @Override
  public int compare(FinderPattern a, FinderPattern b) {
    return Float.compare(Math.abs(b.getEstimatedModuleSize() - average),
        Math.abs(a.getEstimatedModuleSize() - average));
  }
}
