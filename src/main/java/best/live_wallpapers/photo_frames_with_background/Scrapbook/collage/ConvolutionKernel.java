/*
 * Applies a 3x3 convolution filter to a bitmap. Each kernel holds weights plus a divisor and an
 * offset. convolve weights each pixel's neighborhood in red, green and blue, divides by the
 * divisor, adds the offset, truncates, clamps to 0..255 and writes the result to the center pixel.
 * The result also goes into the shared static resultBitmap, which each call replaces.
 */
package best.live_wallpapers.photo_frames_with_background.Scrapbook.collage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Convolution kernel
 */
public class ConvolutionKernel {

    public double[][] kernel;
    public static Bitmap resultBitmap;
    /**
     * The weighted sum is divided by divisor and then offset is added. With these defaults of 1
     * and 1, a plain sum comes out raised by one.
     */
    public double divisor = 1;
    public double offset = 1;

    /**
     * convolve reads only the 3x3 corner of the kernel and fill writes only that corner, so a
     * matrixSize below 3 makes them index out of range.
     */
    public ConvolutionKernel( int matrixSize )
    {
        this.kernel = new double[matrixSize][matrixSize];
    }

    public static Bitmap convolve(Bitmap sourceBitmap, ConvolutionKernel matrix )
    {
        double result_r,result_g,result_b;
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        resultBitmap = Bitmap.createBitmap(sourceWidth,sourceHeight,sourceBitmap.getConfig());

        int[][] sourcePixelMatrix = new int[3][3];

        // Both loops stop two short of the edge. The window starts at (x, y) and its center (x+1,
        // y+1) is written, so the result's outer one-pixel border is never set. An image under 3
        // pixels wide or high gives a bitmap that is never written.
        for (int y = 0;y < sourceHeight-2;y++)
        {
            for (int x = 0;x < sourceWidth-2;x++)
            {
                // fill source pixel matrix
                for(int i = 0;i < 3;i++)
                {
                    for (int j = 0;j < 3;j++)
                    {
                        // The first index is the horizontal offset and the second the vertical
                        // one, so kernel[r][c] weights the pixel r columns right and c rows down.
                        sourcePixelMatrix[i][j] = sourceBitmap.getPixel(x+i,y+j);
                    }
                }
                int srcAlpha = Color.alpha(sourcePixelMatrix[1][1]);
                // and apply filter
                result_r = 0;
                result_g = 0;
                result_b = 0;
                for (int r = 0;r < 3;r++)
                {
                    for (int c = 0;c < 3;c++)
                    {
                        // The sums stay fractional, so weights such as 1/9 add up whole.
                        result_r += (double) Color.red(sourcePixelMatrix[r][c]) * matrix.kernel[r][c];
                        result_g += (double) Color.green(sourcePixelMatrix[r][c]) * matrix.kernel[r][c];
                        result_b += (double) Color.blue(sourcePixelMatrix[r][c]) * matrix.kernel[r][c];
                    }
                }

                // get final Red
                result_r = (int)(result_r / matrix.divisor + matrix.offset);
                // The cast above truncates toward zero before this clamp. For example, nine
                // neighbors of red 90 with all weights 1, divisor 9 and offset 1 give 810/9 + 1 =
                // 91.
                if (result_r < 0)
                {
                    result_r = 0;
                }
                else if (result_r > 255)
                {
                    result_r = 255;
                }

                // get final Green
                result_g = (int)(result_g / matrix.divisor + matrix.offset);
                if (result_g < 0)
                {
                    result_g = 0;
                }
                else if (result_g > 255)
                {
                    result_g = 255;
                }

                // get final Blue
                result_b = (int)(result_b / matrix.divisor + matrix.offset);
                if (result_b < 0)
                {
                    result_b = 0;
                }
                else if (result_b > 255)
                {
                    result_b = 255;
                }

                // Alpha is copied from the center pixel, not filtered.
                resultBitmap.setPixel(x+1, y+1, Color.argb(srcAlpha, (int) result_r, (int) result_g, (int) result_b));

            }
        }
        return resultBitmap;
    }


    /**
     * Sets every weight to value; fill(1) with divisor 9 averages each 3x3 neighborhood.
     */
    public void fill(double value)
    {
        for (int i = 0;i < 3;i++)
        {
            for (int j = 0;j < 3;j++)
            {
                this.kernel[i][j] = value;
            }
        }

    }
}
