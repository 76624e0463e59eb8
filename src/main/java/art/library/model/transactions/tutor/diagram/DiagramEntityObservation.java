/*
 * Draws an observation note: a translucent yellow box with a folded top-left corner, holding the
 * element's multiline message and an optional image below it. paint sizes the box from the text
 * through getHeight and getWidth and enlarges it for the image. It stores the outline in instance,
 * draws the text and image, and then calls super.paint. The scaled image is kept in bufferImage
 * between calls and rebuilt only when the image's hashCode or the observation's scale changes. Any
 * exception is swallowed, which can leave the note partly drawn.
 */
package art.library.model.transactions.tutor.diagram;

import art.library.gui.FlatGUI;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationObservation;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;

import sun.awt.image.ToolkitImage;

public class DiagramEntityObservation extends DiagramEntity
{
	//Imagens
	private int currentScale;
	private Image originalImage = null;
	/**
	 * Holds the hashCode of the last observation.image scaled. It starts at 0, so a first image
	 * whose hashCode is 0 is still built, by the branch that handles a null buffer.
	 */
	private int imageHash;
	private BufferedImage bufferImage = null;

	public DiagramEntityObservation(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public void paint(Procedure procedure, Graphics2D g2, boolean executing, boolean even)
	{
		try
		{
			if (selected) g2.setStroke(new BasicStroke(2));
			else g2.setStroke(new BasicStroke(1));
			int alignment=0;
			
			Font font = FlatGUI.lookDesign.getFont("label.font");
			g2.setFont(new Font(font.getName(), Font.ITALIC, 9));
			if (element.text!=null)
			{				
				try
				{
					// The element's own font replaces the italic 9-point default; if building that
					// font throws, the default stays.
					g2.setFont(new Font(element.text.fontName, element.text.fontStyle, (int)element.text.fontSize));
				}
				catch (Exception e)
				{
				}						
				alignment = element.text.alignment;
			}			
			ProcedureElementInformationObservation observation = (ProcedureElementInformationObservation) element;
			
			// A new image is scaled with observation.scale, which then becomes the cached scale
			if (observation.image!=null && observation.image.hashCode()!=this.imageHash)
			{
				this.originalImage = new ImageIcon(observation.image).getImage();				
				this.imageHash = observation.image.hashCode();
				this.currentScale = observation.scale;
				this.bufferImage = resizeImage(this.originalImage, this.currentScale);
			}
			// Clears the cache when the image is gone; otherwise rescales when no buffer exists
			// yet or only the scale changed, e.g. going from 100 to 50 halves each side.
			if (observation.image==null)
				this.bufferImage = null;			
			else if ((this.bufferImage==null && observation.image!=null) || (this.bufferImage!=null && this.currentScale!=observation.scale))
			{
				this.currentScale = observation.scale;
				this.bufferImage = resizeImage(new ImageIcon(observation.image).getImage(), this.currentScale);
			}		
	       int h = g2.getFontMetrics().getHeight();			
	       double width = getWidth(g2, observation.message);
	       double height = getHeight(g2, observation.message);

	       if (this.bufferImage!=null)
			{
	    	   // The image needs 45 pixels beyond its own width and 5 under the text, so a
	    	   // 100-pixel image makes the box at least 145 wide.
	    	   width = Math.max(this.bufferImage.getWidth(null)+45, width);
	    	   height = height + this.bufferImage.getHeight(null) + 5;
			}			
	       height = Math.max(height, 24);
	       	     
	       
	       GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
			// The outline runs from the left edge to a corner 20 up and 20 right, so the shape
			// reaches 20 above and 20 left of the text area; the two lines drawn after it trace
			// the fold.
			path.moveTo(x-width / 2-20, y-height / 2);
			path.lineTo(x-width / 2, y-height / 2 - 20);
			path.lineTo(x+width / 2, y-height / 2 - 20);
			path.lineTo(x+width / 2, y+height / 2);
			path.lineTo(x-width / 2 - 20, y+height / 2);
			path.lineTo(x-width / 2 - 20, y-height / 2);
			this.instance = path;
			g2.setColor(Color.yellow);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));			
			g2.fill(instance);
			if (selected && !executing)
			{
				g2.setColor(Color.red);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));			
				g2.fill(instance);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
			}
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));			
			g2.setColor(new Color(185,122,87));
			if (selected) g2.setStroke(new BasicStroke(2));
			g2.draw(instance);

			
			g2.draw (new Line2D.Double(x-width / 2 - 20, y-height / 2, x-width / 2, y-height / 2));
			g2.draw (new Line2D.Double(x-width / 2, y-height / 2, x-width / 2, y-height / 2 - 20));
			
			float texty;
			// A null message is replaced by an empty string on the observation itself, so later
			// calls see the empty string too.
			if (observation.message==null || observation.message.equals("")) observation.message="";			
			String[] lines = observation.message.split("\\n", -1);
			int totalTextHeight = lines.length * g2.getFontMetrics().getHeight();
			texty = (float)(y-height / 2) + (float)((height-totalTextHeight)/2) + g2.getFontMetrics().getAscent() * 2;
			int currentYCoordinate = 0;

			// Font and colour are set again because drawing the outline left the colour brown; the
			// element's foreground colour, if given, replaces it.
			if (element.text!=null)
			{				
				try
				{
					g2.setFont(new Font(element.text.fontName, element.text.fontStyle, (int)element.text.fontSize));
				}
				catch (Exception e)
				{
				}				
				try
				{
					g2.setColor(new Color(element.text.colorForeground));
				}
				catch (Exception e)
				{
				}		
				alignment = element.text.alignment;
			}	
			for (int i = 0; i < lines.length; i++)
			{
				int textWidth = g2.getFontMetrics().stringWidth(lines[i]);
				float textx;
				switch (alignment)
				{
				case 0: textx = (float)(x - textWidth / 2); break;
				case 2: textx = (float)(x-width / 2 + 15); break;
				case 4: textx = (float)(x + width / 2 - textWidth - 15); break;
				default: textx = (float)(x - textWidth / 2); break;
				}
				
				// The i-1 offset puts the first line one font height above texty, which already
				// includes twice the ascent.
				g2.drawString(lines[i], textx, texty + (h * (i - 1) + 2));
				currentYCoordinate = (int)texty + (h * (i - 1) + 2);
			}		
			if (this.bufferImage!=null)
			{
				int imageX = (int)(x-width / 2 + 15);
				int imageY = (int)(y-height / 2 + totalTextHeight + 60);
				g2.drawImage(this.bufferImage , imageX,imageY, null);
			}							
			super.paint(procedure, g2, executing, even);
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Returns the font height times the line count plus 60, e.g. three 12-pixel lines give 96; a
	 * null message fails the split and yields 0.
	 */
	protected double getHeight(Graphics2D g2, String message)
	{
		double height = 0;
		try
		{				
			String[] lines = message.split("\\n", -1); 
			height = height + g2.getFontMetrics().getHeight() * lines.length;
			height = height + 60;	
		}
		catch (Exception e)
		{
		}
		return height;
	}
	
	/**
	 * The scale is a percentage applied with integer arithmetic: a 200-pixel-wide image at 50
	 * becomes 100 wide. A result of zero width or height makes the BufferedImage constructor
	 * throw, and paint swallows that exception.
	 */
	private static BufferedImage resizeImage(Image originalImage, int scale) throws IOException
	{
		BufferedImage buffered = ((ToolkitImage)originalImage).getBufferedImage();
		BufferedImage resizedImage = new BufferedImage(buffered.getWidth()*scale/100, buffered.getHeight()*scale/100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics2D = resizedImage.createGraphics();
		graphics2D.drawImage(buffered, 0, 0, buffered.getWidth()*scale/100, buffered.getHeight()*scale/100, null);
		graphics2D.dispose();	
		return resizedImage;
	}	
	
	public void move(double tx, double ty)
	{
		this.x += tx;
		this.y += ty;		
	}			
}
