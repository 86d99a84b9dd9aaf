package com.qr.finder;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;

/**
 * <p>Locates a QR Code in a binarized image by its three finder patterns and samples its modules
 * into a grid, one bit a module, for zxing's qrcode Decoder.</p>
 */
public final class QrCodeLocator {

  private QrCodeLocator() {
  }

  /**
   * @throws NotFoundException if no three finder patterns, or no whole grid, are found
   */
  public static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {
    FinderPatternInfo info = new FinderPatternFinder(image, null).findFinderPatterns(null);
    FinderPattern topLeft = info.getTopLeft();
    FinderPattern topRight = info.getTopRight();
    FinderPattern bottomLeft = info.getBottomLeft();

    float moduleSize = (topLeft.getEstimatedModuleSize() + topRight.getEstimatedModuleSize()
        + bottomLeft.getEstimatedModuleSize()) / 3.0f;
    // The finder centres sit 3.5 modules in from the edges, so the side spans their distance plus
    // seven modules. Sides are 4 * version + 17 modules long.
    float modules = (ResultPoint.distance(topLeft, topRight) + ResultPoint.distance(topLeft, bottomLeft))
        / 2.0f / moduleSize + 7.0f;
    int version = Math.round((modules - 17.0f) / 4.0f);
    if (version < 1) {
      throw NotFoundException.getNotFoundInstance();
    }
    int dimension = 4 * version + 17;

    // The fourth corner completes the parallelogram of the three centres.
    float bottomRightX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
    float bottomRightY = topRight.getY() - topLeft.getY() + bottomLeft.getY();
    float far = dimension - 3.5f;
    PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
        3.5f, 3.5f, far, 3.5f, far, far, 3.5f, far,
        topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(),
        bottomRightX, bottomRightY, bottomLeft.getX(), bottomLeft.getY());
    return GridSampler.getInstance().sampleGrid(image, dimension, dimension, transform);
  }
}
