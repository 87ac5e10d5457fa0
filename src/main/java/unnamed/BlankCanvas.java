package unnamed;

import com.belravan.display.Canvas;
import com.belravan.display.Graphics;
import com.belravan.settings.Settings;

/**
 * A blank Canvas to clear the display.
 */
public final class BlankCanvas
   extends Canvas
{
   private final Settings  settings;


   /**
    * Constructor.
    */
   public BlankCanvas(Settings settings)
   {
      this.settings = settings;
   }

   /**
    * @see com.belravan.display.Canvas#paint(Graphics)
    */
   public void paint(Graphics g)
   {
      // clear the whole display
      g.clearRect();
   }
}
