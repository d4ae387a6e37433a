package best.live_wallpapers.photo_frames_with_background.MirrorEditor.filter;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

/**
 * Holds an ARGB_8888 output bitmap plus a working pixel array read from the source and converted
 * to red/blue-swapped, fully opaque form.
 */
public class PixelImage
{
	private String format;
	public Bitmap source;
	public Bitmap output;
	protected int[] pixels ;
	private int width;
	private int height;

	public PixelImage( Bitmap bitmap )
	{
		source = bitmap;
		format = "jpg";
		width = source.getWidth();
		height = source.getHeight();
		
		output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		reorderChannels();
	}
	
	// Swap the red and blue channels and make every pixel opaque
	private void reorderChannels()
	{	
		// The array holds width*height ints. The stride equals the width, so row i starts at index
		// i*width.
		pixels = new int[ this.width * this.height ];
		source.getPixels( pixels , 0 , width , 0, 0 , width , height );
        for (int i=0;i<height;i++) 
        {
        for ( int j=0 ; j<width ; j++ ) 
        {
            int index=(i)*(width)+j;
            int r=(pixels[index] >>  16) & 0xff;
            int g=(pixels[index] >> 8) & 0xff;
            int b=(pixels[index] ) & 0xff;
            // Alpha is forced to 0xff and red and blue trade places; for example, 0x80112233
            // becomes 0xFF332211.
            pixels[index]=0xff000000|b<< 16|g<< 8|r;
        }
        }

	}
	
	
	/**
 	 * @return A copy of the PixelImage
 	 */
	public PixelImage copy()
	{
		// This rebuilds the image from the source bitmap, so edits made to pixels are not carried
		// into the copy.
		return new PixelImage(source);
	}
	
	/**
 	 * Write the result as an output image
 	 */
	public void writeOutput()
	{
		// The pixel array length matches the output size, so the whole bitmap is filled. Ints are
		// copied as raw memory with no color conversion.
		IntBuffer buffer = IntBuffer.wrap(pixels);
        output.copyPixelsFromBuffer(buffer);
        buffer.clear();
	}
	
	
	
	public Bitmap getOutput()
	{
		return output;
	}
	
	/**
 	 * @return A copy of the PixelImage
 	 */
	@Override
	public Object clone() {
		return copy();
	}
	
}
