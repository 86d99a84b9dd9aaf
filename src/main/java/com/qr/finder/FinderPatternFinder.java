package com.qr.finder;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>This class attempts to find finder patterns in a QR Code. Finder patterns are the square
 * markers at three corners of a QR Code.</p>
 */
public class FinderPatternFinder {
  private final BitMatrix image;
  /**
   * Holds FinderPattern candidates. A nearby repeat sighting replaces its entry in place, and
   * selectBestPatterns reorders and trims this same list.
   */
  private final List possibleCenters;
  /**
   * Set by estimateSkipDistance once two centers have each been seen at least twice. From then on,
   * a confirmed candidate checks module-size consistency instead of jumping rows.
   */
  private boolean multiplePatterns;
  private final ResultPointCallback resultCallback;
  /**
   * One buffer shared by all three cross-checks. Each call zeroes it first, so a caller must read
   * the counts before the next cross-check, and one instance must not run cross-checks
   * concurrently.
   */
  private final int[] crossCheckStates;

  /**
   * <p>
   * Creates a finder that will search the image for three finder patterns.
   * </p>
   * 
   * @param image
   *          image to search
   * @param resultPointCallback
   *          notified of each new possible center, may be null
   */
  public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {

    this.image = image;
    this.possibleCenters = new ArrayList();
    crossCheckStates = new int[5];
    this.resultCallback = resultPointCallback;
  }

  /**
   * end is one past the last pixel of the final black run. Counts 2,2,6,2,2 ending at 20 give 20 -
   * 2 - 2 - 3 = 13.0, the middle of the centre run.
   */
  private static float centerFromEnd(int[] stateCount, int end) {
    return end - stateCount[4] - stateCount[3] - stateCount[2] / 2.0f;
  }

  /**
   * <p>
   * After a horizontal scan finds a potential finder pattern, this method "cross-checks" by
   * scanning down diagonally through the center of the possible finder pattern to see if the same
   * proportion is detected.
   * </p>
   * 
   * @param centerY
   *          row where a finder pattern was detected
   * @param centerX
   *          center of the section that appears to cross a finder pattern
   * @param maxCount
   *          maximum reasonable number of modules that should be observed in any reading state,
   *          based on the results of the horizontal scan
   * @param originalStateCountTotal
   *          The original state count total.
   * @return true if proportions are within expected limits
   */
  private boolean crossCheckDiagonal(int centerY, int centerX, int maxCount,
      int originalStateCountTotal) {

    boolean result;

    // Starts at 0 so the centre pixel itself is counted in stateCount[2].
    int i = 0;
    int[] stateCount = getCrossCheckStates();
    // Start counting up, left from center finding black center mass
    while (centerY >= i && centerX >= i && image.get(centerX - i, centerY - i)) {
      stateCount[2]++;
      i++;
    }
    // Reaching the top or left edge while still inside the centre run rejects the candidate.
    if (centerY < i || centerX < i) {
      result = false;
    } else {
      // Continue up, left finding white space
      while (centerY >= i && centerX >= i && !image.get(centerX - i, centerY - i)
          && stateCount[1] <= maxCount) {
        stateCount[1]++;
        i++;
      }
      // If already too many modules in this state or ran off the edge:
      if (centerY < i || centerX < i || stateCount[1] > maxCount) {
        result = false;
      } else {
        // Continue up, left finding black border
        while (centerY >= i && centerX >= i && image.get(centerX - i, centerY - i)
            && stateCount[0] <= maxCount) {
          stateCount[0]++;
          i++;
        }
        // The outer border may run up to the image edge; only its length is limited.
        if (stateCount[0] > maxCount) {
          result = false;
        } else {

          int maxI = image.getHeight();
          int maxJ = image.getWidth();

          // Now also down, right
          i = 1;

          // The down-right walk restarts at 1 so the centre pixel is not counted a second time.
          while (centerY + i < maxI && centerX + i < maxJ && image.get(centerX + i, centerY + i)) {
            stateCount[2]++;
            i++;
          }
          if (centerY + i >= maxI || centerX + i >= maxJ) {
            result = false;
          } else {
            // Continue down, right finding white space
            while (centerY + i < maxI && centerX + i < maxJ && !image.get(centerX + i, centerY + i)
                && stateCount[3] < maxCount) {
              stateCount[3]++;
              i++;
            }
            if (centerY + i >= maxI || centerX + i >= maxJ || stateCount[3] >= maxCount) {
              result = false;
            } else {
              // Continue down, right finding black border
              while (centerY + i < maxI && centerX + i < maxJ && image.get(centerX + i, centerY + i)
                  && stateCount[4] < maxCount) {
                stateCount[4]++;
                i++;
              }
              if (stateCount[4] >= maxCount) {
                result = false;
              } else {
                // Reject the section if its total size is too far from the original
                result = Math.abs((stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4])
                    - originalStateCountTotal) < (2 * originalStateCountTotal)
                    && isFinderPattern(stateCount);
              }
            }
          }
        }
      }
    }

    return result;

  }

  /**
   * <p>
   * This is called when a horizontal scan finds a possible finder pattern. It will determine if
   * this pattern was found before and if not, adds to a list of results. The center is refined by
   * a vertical and then a horizontal cross-check.
   * </p>
   * 
   * <p>
   * Each point found represents some confidence that it is the true center and an estimate of the
   * module size.
   * </p>
   * 
   * @param stateCount
   *          reading state module counts from horizontal scan
   * @param i
   *          row where finder pattern may be found
   * @param j
   *          end of possible finder pattern in row
   * @param pureBarcode
   *          if true, the candidate must also pass a diagonal cross-check
   * @return true if a finder pattern candidate was found this time
   */
  protected final boolean handlePatternCandidate(int[] stateCount, int i, int j, boolean pureBarcode) {

    boolean result = false;

    // All five runs together span seven modules.
    int stateCountTotal = (stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4]);
    float centerJ = centerFromEnd(stateCount, j);
    // maxCount is the centre run length, about three modules, so every run in the cross-checks is
    // capped near three module widths.
    float centerI = crossCheckVertical(i, (int) centerJ, stateCount[2], stateCountTotal);
    if (!Float.isNaN(centerI)) {
      // The horizontal re-check runs along the refined row and replaces the column estimate.
      centerJ = crossCheckHorizontal((int) centerJ, (int) centerI, stateCount[2], stateCountTotal);
      if (!Float.isNaN(centerJ) && (!pureBarcode || crossCheckDiagonal((int) centerI, (int) centerJ, stateCount[2], stateCountTotal))) {
        // A total of 28 pixels gives 4.0 pixels per module.
        float estimatedModuleSize = stateCountTotal / 7.0f;
        boolean found = false;
        // Only the first equivalent center absorbs this sighting. The rest are left unchanged.
        for (int index = 0; index < possibleCenters.size(); index++) {
          FinderPattern center = (FinderPattern) possibleCenters.get(index);
          // Look for about the same center and module size:
          if (center.isAboutEquivalent(estimatedModuleSize, centerI, centerJ)) {
            // The list stores the combined estimate that is returned, keeping the same index.
            possibleCenters.set(index, center.combineEstimate(centerI, centerJ, estimatedModuleSize));
            found = true;
            break;
          }
        }
        if (!found) {
          // The constructor takes the column (x) before the row (y).
          FinderPattern point = new FinderPattern(centerJ, centerI, estimatedModuleSize);
          possibleCenters.add(point);
          // The callback fires only for new centers, not for merges.
          if (resultCallback != null) {
            resultCallback.foundPossibleResultPoint(point);
          }
        }
        // Returns true for a merge as well as for a new center.
        result = true;
      }
    }
    return result;
  }

  /**
   * @param stateCount
   *          count of black/white/black/white/black pixels just read
   * @return true if conforms to 1-1-3-1-1 ratio
   */
  protected static boolean isFinderPattern(int[] stateCount) {

    // A zero count in any state rules out the pattern
    boolean result = false;
    // Any empty run means it is not a 1-1-3-1-1 sequence.
    int stateCountTotal = 0;
    for (int i = 0; i < 5; i++) {
      int value = stateCount[i];
      if (value == 0) {
        return result;
      }
      stateCountTotal += value;
    }
    // Fewer than seven pixels cannot give each module at least one pixel. With total 14, module
    // size is 2 and the tolerance is 1, so outer runs must be exactly 2 and the centre run 4 to 8.
    if (stateCountTotal >= 7) {
      /*
       * Allow less than 50% variance from 1-1-3-1-1 proportions
       */
      float moduleSize = stateCountTotal / 7.0f;
      float maxVariance = moduleSize / 2.0f;
      result = Math.abs(moduleSize - stateCount[0]) < maxVariance && Math.abs(moduleSize - stateCount[1]) < maxVariance
          && Math.abs(3.0f * moduleSize - stateCount[2]) < 3.0f * maxVariance && Math.abs(moduleSize - stateCount[3]) < maxVariance
          && Math.abs(moduleSize - stateCount[4]) < maxVariance;
    }
    return result;
  }

  // Resets and reuses the shared counts array. Saves one memory allocation.
  private int[] getCrossCheckStates() {
    crossCheckStates[0] = 0;
    crossCheckStates[1] = 0;
    crossCheckStates[2] = 0;
    crossCheckStates[3] = 0;
    crossCheckStates[4] = 0;
    return crossCheckStates;
  }

  /**
   * <p>
   * After a horizontal scan finds a potential finder pattern, this method "cross-checks" by scanning down vertically
   * through the center of the possible finder pattern to see if the same proportion is detected.
   * </p>
   * 
   * @param startI
   *          row where a finder pattern was detected
   * @param centerJ
   *          center of the section that appears to cross a finder pattern
   * @param maxCount
   *          maximum reasonable number of modules that should be observed in any reading state, based on the results of
   *          the horizontal scan
   * @param originalStateCountTotal
   *          The original state count total.
   * @return vertical center of finder pattern, or {@link Float#NaN} if not found
   */
  private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {

    float result = Float.NaN;

    BitMatrix image = this.image;

    int height = image.getHeight();
    int[] stateCount = getCrossCheckStates();
    // Walks upward from startI and counts that row as part of the centre run.
    int i = startI;
    while (i >= 0 && image.get(centerJ, i)) {
      stateCount[2]++;
      i--;
    }
    // A negative i means the top edge was reached inside the centre run.
    if (i >= 0) {
      while (i >= 0 && !image.get(centerJ, i) && stateCount[1] <= maxCount) {
        stateCount[1]++;
        i--;
      }
      // If already too many modules in this state or ran off the edge:
      if (i >= 0 && stateCount[1] <= maxCount) {
        while (i >= 0 && image.get(centerJ, i) && stateCount[0] <= maxCount) {
          stateCount[0]++;
          i--;
        }

        if (stateCount[0] <= maxCount) {
          // The downward walk starts one row below startI so that row is not counted twice.
          i = startI + 1;
          while (i < height && image.get(centerJ, i)) {
            stateCount[2]++;
            i++;
          }
          // Reaching the bottom edge inside the centre run rejects the candidate.
          if (i != height) {
            while (i < height && !image.get(centerJ, i) && stateCount[3] < maxCount) {
              stateCount[3]++;
              i++;
            }
            if (i != height && stateCount[3] < maxCount) {
              while (i < height && image.get(centerJ, i) && stateCount[4] < maxCount) {
                stateCount[4]++;
                i++;
              }

              if (stateCount[4] < maxCount) {
                int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
                // The new total must be within 40% of the horizontal one: an original of 35 allows
                // a difference below 14.
                if (5 * Math.abs(stateCountTotal - originalStateCountTotal) < 2 * originalStateCountTotal
                    && isFinderPattern(stateCount)) {
                  // i is one past the lower border, so this gives the row of the centre.
                  result = centerFromEnd(stateCount, i);
                }
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * <p>
   * Scans horizontally through a candidate center, the same way {@link #crossCheckVertical} scans vertically,
   * with a tighter limit on how far the total may differ from the original.
   * </p>
   * 
   * @param startJ
   *          column to start from
   * @param centerI
   *          row of the candidate center
   * @param maxCount
   *          maximum reasonable number of modules in any reading state
   * @param originalStateCountTotal
   *          The original state count total.
   * @return horizontal center of finder pattern, or {@link Float#NaN} if not found
   */
  private float crossCheckHorizontal(int startJ, int centerI, int maxCount, int originalStateCountTotal) {

    float result = Float.NaN;

    BitMatrix image = this.image;

    int width = image.getWidth();
    int[] stateCount = getCrossCheckStates();
    int j = startJ;
    while (j >= 0 && image.get(j, centerI)) {
      stateCount[2]++;
      j--;
    }
    if (j >= 0) {
      while (j >= 0 && !image.get(j, centerI) && stateCount[1] <= maxCount) {
        stateCount[1]++;
        j--;
      }
      // If already too many modules in this state or ran off the edge:
      if (j >= 0 && stateCount[1] <= maxCount) {
        while (j >= 0 && image.get(j, centerI) && stateCount[0] <= maxCount) {
          stateCount[0]++;
          j--;
        }

        if (stateCount[0] <= maxCount) {
          j = startJ + 1;
          while (j < width && image.get(j, centerI)) {
            stateCount[2]++;
            j++;
          }
          if (j != width) {
            while (j < width && !image.get(j, centerI) && stateCount[3] < maxCount) {
              stateCount[3]++;
              j++;
            }
            if (j != width && stateCount[3] < maxCount) {
              while (j < width && image.get(j, centerI) && stateCount[4] < maxCount) {
                stateCount[4]++;
                j++;
              }

              if (stateCount[4] < maxCount) {
                int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
                // Tighter than the vertical check: under 20%, so an original of 35 allows a
                // difference below 7.
                if (5 * Math.abs(stateCountTotal - originalStateCountTotal) < originalStateCountTotal
                    && isFinderPattern(stateCount)) {
                  result = centerFromEnd(stateCount, j);
                }
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * @return number of rows that may be skipped, estimated from the first two centers seen at least twice;
   *         0 if there are not two such centers
   */
  private int estimateSkipDistance() {
    int skipDistance = 0;
    if (possibleCenters.size() <= 1) {
    } else {
      // Remembers the first center seen at least twice and pairs it with the next one.
      FinderPattern thirdOfMax = null;
      for (int j = 0, max = possibleCenters.size(); j < max; j++) {
        FinderPattern center = (FinderPattern) possibleCenters.get(j);
        if (center.getCount() >= 2) {
          if (thirdOfMax != null) {
            // Nothing shown here resets this flag.
            multiplePatterns = true;
            // Centers at x 100 and 300, y 100 and 110 give (200 - 10) / 2 = 95 rows. The result
            // can be zero or negative; the caller only uses it when it exceeds the centre run.
            skipDistance = (int) (Math.abs(thirdOfMax.getX() - center.getX()) - Math.abs(thirdOfMax.getY() - center.getY())) / 2;
            break;
          }
          thirdOfMax = (FinderPattern) possibleCenters.get(j);
        }
      }
    }
    return skipDistance;
  }

  /**
   * @return true in case the variance in the estimated module sizes is low enough to launch decoding process
   */
  private boolean hasConsistentModuleSize() {

    boolean hasConsistentModuleSize = false;
    float totalModuleSize = 0.0f;
    int size = possibleCenters.size();
    float average;
    float totalModuleSize2 = 0.0f;
    // Only centers seen at least twice take part.
    int moreThanMinimumSampleCount = 0;
    for (FinderPattern possibleCenter : (List<FinderPattern>) possibleCenters) {
      if (possibleCenter.getCount() >= 2) {
        ++moreThanMinimumSampleCount;
        totalModuleSize2 = possibleCenter.getEstimatedModuleSize() + totalModuleSize2;
      }
    }
    // At least three such centers are needed before consistency is judged.
    if (moreThanMinimumSampleCount >= PATTERN_COUNT) {
      average = totalModuleSize2 / size;
      for (FinderPattern possibleCenter : (List<FinderPattern>) possibleCenters) {
        totalModuleSize += Math.abs(possibleCenter.getEstimatedModuleSize() - average);
      }
      // The summed absolute deviation must stay within 5% of the summed module sizes.
      if (totalModuleSize <= 0.05f * totalModuleSize2) {
        hasConsistentModuleSize = true;
      }
    }
    return hasConsistentModuleSize;
  }

  /**
   * @return the 3 best {@link FinderPattern}s from our list of candidates, after outliers in module size
   *         have been removed
   * @throws NotFoundException
   *           if 3 such finder patterns do not exist
   */
  private FinderPattern[] selectBestPatterns() throws NotFoundException {
    int startSize = possibleCenters.size();
    // Fewer than three candidates means no code can be located.
    if (startSize < 3) {
      // Couldn't find enough finder patterns
      throw NotFoundException.getNotFoundInstance();
    }

    // Filter outlier possibilities
    if (startSize > 3) {
      float average;
      float totalModuleSize = 0.0f;
      float squares = 0.0f;

      for (FinderPattern center : (List<FinderPattern>) possibleCenters) {
        float size = center.getEstimatedModuleSize();
        totalModuleSize += size;
        squares += size * size;
      }
      
      average = totalModuleSize / startSize;
      // Population standard deviation from the sum of squares. Sizes 4,4,4,8 give average 5,
      // variance 28 - 25 = 3, deviation about 1.73.
      float stdDev = (float) Math.sqrt(squares / startSize - average * average);

      Collections.sort(possibleCenters, new AverageDistanceComparator(average));

      // In that example the limit is max(1.0, 1.73), so the size-8 candidate, 3 away, is dropped.
      float limit = Math.max(0.2f * average, stdDev);

      // Removal stops once three candidates remain, so at least three always survive.
      for (int i = 0; i < possibleCenters.size() && possibleCenters.size() > 3; i++) {
        FinderPattern pattern = (FinderPattern) possibleCenters.get(i);
        if (Math.abs(pattern.getEstimatedModuleSize() - average) > limit) {
          // Stepping back rechecks the element that just shifted into this index.
          possibleCenters.remove(i);
          i--;
        }
      }
    }

    if (possibleCenters.size() > 3) {
      // Throw away all but the first three candidate points after sorting.
      float totalModuleSize = 0.0f;
      for (FinderPattern possibleCenter : (List<FinderPattern>) possibleCenters) {
        totalModuleSize += possibleCenter.getEstimatedModuleSize();
      }

      float average = totalModuleSize / possibleCenters.size();
      
      Collections.sort(possibleCenters, new ModuleSizeComparator(average));
      
      // Clearing the sublist shrinks possibleCenters itself to three entries.
      possibleCenters.subList(3, possibleCenters.size()).clear();
    }

    return new FinderPattern[] { (FinderPattern) possibleCenters.get(0), (FinderPattern) possibleCenters.get(1),
        (FinderPattern) possibleCenters.get(2) };
  }

  /** A QR code has 3 finder patterns */
  private static final int PATTERN_COUNT = 3;

  /**
   * Runs in order: black, white, black, white, black.
   */
  private static final int STATE_COUNT_SIZE = 5;

  /**
   * <p>
   * This method attempts to find the three finder patterns in the image. It is a bit messy since it's pretty
   * performance-critical and so is written to be fast foremost.
   * </p>
   * 
   * @throws NotFoundException
   *           if three finder patterns cannot be found
   */
  final FinderPatternInfo findFinderPatterns(Map map) throws NotFoundException {

    // Only the presence of these hints matters; their values are ignored.
    final boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
    final boolean pureBarcode = map != null && map.containsKey(DecodeHintType.PURE_BARCODE);
    final BitMatrix image = this.image;

    final int maxI = image.getHeight();
    final int maxJ = image.getWidth();

    // Row step scales with height, so 760 rows give 760 * 3 / 228 = 10. It is never below 3, and
    // TRY_HARDER forces 3.
    int skip = maxI * 3 / 228;
    if (skip < 3 || tryHarder) {
      skip = 3;
    }

    boolean done = false;
    // We are looking for black/white/black/white/black modules in 1:1:3:1:1 ratio;
    // this tracks the number of black/white/black modules seen so far
    final int[] stateCount = new int[STATE_COUNT_SIZE];

    END_OF_FINDER_PATTERN_SCAN: for (int i = skip - 1; i < maxI; i += skip) {
      // Stop once the found patterns have consistent module sizes
      if (done) {
        break END_OF_FINDER_PATTERN_SCAN;
      }

      // Counts restart on every row, so a pattern never spans two rows.
      stateCount[0] = stateCount[1] = stateCount[2] = stateCount[3] = stateCount[4] = 0;
      int currentState = 0;
      for (int j = 0; j < maxJ; j++) {
        // get takes column then row.
        if (image.get(j, i)) {
          // Black pixel
          if ((currentState & 1) == 1) { // Counting white pixels
            currentState++;
          }
          stateCount[currentState]++;
        } else { // White pixel
          if ((currentState & 1) == 0) { // Counting black pixels
            // A white pixel in state 4 closes the fifth run, so all five counts are complete.
            if (currentState == 4) { // A winner?
              if (isFinderPattern(stateCount)) { // Yes
                boolean confirmed = handlePatternCandidate(stateCount, i, j, pureBarcode);
                if (confirmed) {
                  // Start examining every other line. Checking each line turned out to be too
                  // expensive and didn't improve performance.
                  skip = 2;
                  if (multiplePatterns) { // We have two or more results
                    done = hasConsistentModuleSize();
                  } else {
                    int rowSkip = estimateSkipDistance();
                    // Jumps only when the estimated gap exceeds the centre run; setting j to maxJ
                    // - 1 ends this row.
                    if (rowSkip > stateCount[2]) {
                      // Skip to just before the middle of the ISLAND
                      i += rowSkip - stateCount[2] - 2;
                      j = maxJ - 1;
                    }
                  }
                  // Clear state to start looking again
                  currentState = 0;
                  stateCount[0] = stateCount[1] = stateCount[2] = stateCount[3] = stateCount[4] = 0;
                } else { // No, shift counts back by two
                  stateCount[0] = stateCount[2];
                  stateCount[1] = stateCount[3];
                  stateCount[2] = stateCount[4];
                  stateCount[3] = 1;
                  stateCount[4] = 0;
                  currentState = 3;
                }
              } else { // No, shift counts back by two
                stateCount[0] = stateCount[2];
                stateCount[1] = stateCount[3];
                stateCount[2] = stateCount[4];
                stateCount[3] = 1;
                stateCount[4] = 0;
                currentState = 3;
              }
            } else { // Counting white pixels
              // A white pixel after a black run starts the next white run.
              stateCount[++currentState]++;
            }
          } else { // Counting white pixels
            stateCount[currentState]++;
          }
        }
      }

      // A pattern that touches the right edge is only checked here, with maxJ as its end.
      if (isFinderPattern(stateCount)) {
        boolean confirmed = handlePatternCandidate(stateCount, i, maxJ, pureBarcode);
        if (confirmed) {
          skip = stateCount[0];
          if (multiplePatterns) {
            done = hasConsistentModuleSize();
          }
        }
      }

    }

    // Throws NotFoundException if fewer than three candidates were collected.
    FinderPattern[] patternInfo = selectBestPatterns();
    ResultPoint.orderBestPatterns(patternInfo);

    return new FinderPatternInfo(patternInfo);
  }

}
