/*
 * Draws a resource as a rounded rectangle sized to its name, filled with the colour
 * getBackgroundColor returns for the even flag. The name lines are drawn in black or in the
 * element's own colour. When the resource is selected the outline is thicker, and outside
 * execution a 25% red layer covers the shape. Painting errors are swallowed.
 */
package art.library.model.transactions.tutor.diagram;

import art.library.gui.FlatGUI;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationResources;
import art.library.utils.ArticGraphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class DiagramEntityResources extends DiagramEntity
{		
	public DiagramEntityResources(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public void paint(Procedure procedure, Graphics2D g2, boolean executing, boolean even)
	{
		try
		{			
			ProcedureElementInformationResources elementResources = (ProcedureElementInformationResources)element;
			g2.setStroke(new BasicStroke(1.5f));			
			Font font = FlatGUI.lookDesign.getFont("label.font.bold");
			g2.setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));
			
			int alignment=0;
			if (element.text!=null)
			{				
				try
				{
					g2.setFont(new Font(element.text.fontName, element.text.fontStyle, (int)element.text.fontSize));
				}
				catch (Exception e)
				{
				}						
				alignment = element.text.alignment;
			}				
			
		    int h = g2.getFontMetrics().getHeight();
		    double width = getWidth(g2, elementResources.name);
		    double height = getHeight(g2, elementResources.name);
		    // Adds one more font height, then adds the height modulo 20: e.g. 73 becomes 86 after
		    // truncation.
		    height = height + h; 
		    height = (int)(height % 20 + height);
		    
		    this.instance = new RoundRectangle2D.Double(x - width / 2, y - height / 2, width, height, 25, 25);
				
		    g2.setColor(getBackgroundColor(BACKGROUND_COLOR2, even));
		    g2.fill(this.instance);
		   
		    g2.setColor(getBackgroundColor(FOREGROUND_COLOR2, even));
				
		    float texty;			
		    // Splitting without a limit drops trailing empty lines, so they add no rows.
		    String[] lines = elementResources.name.split("\\n");			
		    // Centres the block of lines on y: the first baseline sits half the block height above
		    // y, plus one ascent.
		    texty = (float)(y - lines.length / 2f * h) + g2.getFontMetrics().getAscent();
			
		    
		    //O CÓDIGO ABAIXO MODIFICA A COR DO TEXTO
			g2.setColor(Color.black);
			if (element.text!=null)
			{				
				try
				{
					g2.setColor(new Color(element.text.colorForeground));
				}
				catch (Exception e)
				{
				}			
			}
		    for (int i = 0; i < lines.length; i++)
		    {
		      // Each row gets a box h high starting h*(i-1) from texty, inset 5 on the left;
		      // ArticGraphics places the text in it using the alignment.
		      Rectangle2D rectangle = new Rectangle2D.Double(x - width / 2+5, texty + (h * (i - 1)), width-5, h);
		      ArticGraphics.drawString(g2, lines[i], rectangle, alignment, 0);		
		    }
		    
			// Sets a bold font 4 points larger, or the element's font, as the state left for
			// super.paint.
			font = FlatGUI.lookDesign.getFont("label.font.bold");
			g2.setFont(new Font(font.getName(), Font.BOLD, font.getSize()+4));
			if (element.text!=null)
			{				
				try
				{
					g2.setFont(new Font(element.text.fontName, element.text.fontStyle, (int)element.text.fontSize));
				}
				catch (Exception e)
				{
				}						
				alignment = element.text.alignment;
			}		    
		    
		    
		    //É AQUI QUE SE CONTROLA A COR DO FUNDO QUANDO O RECURSO É SELECIONADO
		
		    if (selected)
		    {
		      g2.setStroke(new BasicStroke(2));
			  if ( !executing)
			  {                    
				  g2.setColor(Color.red);
				  g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));            
				  g2.fill(instance);
				  g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
			  }
			}
			g2.setColor(Color.black);
			g2.draw(this.instance);
			
		    super.paint(procedure, g2, executing, even);
		}
		catch (Exception e)
		{		 	
		}		
	}
			
	public void move(double tx, double ty)
	{
		this.x += tx;
		this.y += ty;				
	}
	
	
	protected double getWidth(Graphics2D g2, String message)
	{
		double width = 120;
		try
		{					
	       	FontMetrics metrics = g2.getFontMetrics();
	       	String[] lines = message.split("\\n"); 		
			for (String line : lines)	
				width = Math.max (width, metrics.stringWidth(line)+30);
		}
		catch (Exception e)
		{
		}
		// The result is at least 120 and at least 30 beyond the widest line, then raised past the
		// next multiple of 20: 125 gives 140, and an exact 140 gives 160.
		return(int)(20 - width % 20 + width);
	}	
}
