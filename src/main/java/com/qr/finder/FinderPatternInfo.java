package com.qr.finder;

/**
 * <p>The three finder patterns of a QR Code, in the order ResultPoint.orderBestPatterns leaves
 * them: bottom-left, top-left, top-right.</p>
 */
public final class FinderPatternInfo {
  private final FinderPattern bottomLeft;
  private final FinderPattern topLeft;
  private final FinderPattern topRight;

  FinderPatternInfo(FinderPattern[] patternCenters) {
    this.bottomLeft = patternCenters[0];
    this.topLeft = patternCenters[1];
    this.topRight = patternCenters[2];
  }

  public FinderPattern getBottomLeft() {
    return bottomLeft;
  }

  public FinderPattern getTopLeft() {
    return topLeft;
  }

  public FinderPattern getTopRight() {
    return topRight;
  }
}
