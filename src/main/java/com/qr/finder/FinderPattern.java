package com.qr.finder;

import com.google.zxing.ResultPoint;

/**
 * <p>A possible finder pattern centre: its position, the estimated module size there, and how many
 * times it has been seen.</p>
 */
public final class FinderPattern extends ResultPoint {
  private final float estimatedModuleSize;
  private final int count;

  FinderPattern(float posX, float posY, float estimatedModuleSize) {
    this(posX, posY, estimatedModuleSize, 1);
  }

  private FinderPattern(float posX, float posY, float estimatedModuleSize, int count) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
    this.count = count;
  }

  public float getEstimatedModuleSize() {
    return estimatedModuleSize;
  }

  int getCount() {
    return count;
  }

  /**
   * True when row i and column j lie within one module of this centre and the module size is
   * close: within one pixel, or within this pattern's own module size.
   */
  boolean isAboutEquivalent(float moduleSize, float i, float j) {
    if (Math.abs(i - getY()) > moduleSize || Math.abs(j - getX()) > moduleSize) {
      return false;
    }
    float sizeDiff = Math.abs(moduleSize - estimatedModuleSize);
    return sizeDiff <= 1.0f || sizeDiff <= estimatedModuleSize;
  }

  /**
   * Averages a new sighting into this one, weighting this one by its count.
   */
  FinderPattern combineEstimate(float i, float j, float newModuleSize) {
    int combinedCount = count + 1;
    float combinedX = (count * getX() + j) / combinedCount;
    float combinedY = (count * getY() + i) / combinedCount;
    float combinedModuleSize = (count * estimatedModuleSize + newModuleSize) / combinedCount;
    return new FinderPattern(combinedX, combinedY, combinedModuleSize, combinedCount);
  }
}
