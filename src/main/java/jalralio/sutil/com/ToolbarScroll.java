/*
 * Shows a JToolBar inside a JScrollPane with its scroll bars turned off, and scrolls it by hand
 * with two 20 px arrow buttons: b1 moves toward the end and b2 toward the start. Holding a button
 * starts a background thread. That thread queues moves on the event dispatch thread at delays that
 * halve from 500 ms. The move methods and the resize listener share x, y, totalwidth and point,
 * and each of them sets the buttons' enabled state from the toolbar's visible rectangle.
 * Components passed to add go into the toolbar, and setOrientacion rebuilds the button panel for
 * either axis.
 */
package jalralio.sutil.com;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.accessibility.AccessibleRole;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class ToolbarScroll extends javax.swing.JComponent implements javax.accessibility.Accessible{
    /**
     * Cached view offset along each axis. The move methods change it, and the resize listener
     * reloads it from the toolbar's visible rectangle, so it follows the viewport after a resize.
     */
    private int     x,y;
    /**
     * Same values as SwingConstants.HORIZONTAL and VERTICAL, which is why setOrientacion can pass
     * them straight to JToolBar.setOrientation.
     */
    public final static int HORIZONTAL = 0, VERTICAL = 1;
    /**
     * Length of the content along the current axis: the toolbar's preferred width when horizontal,
     * its preferred height when vertical. add and the resize listener refresh it, and the move
     * methods clamp against it.
     */
    private int     totalwidth;
    /**
     * One Point is reused for every setViewPosition call. Horizontal moves change only its x and
     * vertical moves only its y, so the other coordinate keeps its last value.
     */
    private Point   point;
    private     final int MOVEX = 30;
    private JButton b1 = new JButton(), b2 = new JButton();
    private ButtonModel bm1 = b1.getModel(), bm2 = b2.getModel();
    private javax.swing.JScrollPane scroll;
    private javax.swing.JPanel panelButtons = new javax.swing.JPanel();    
    public javax.swing.JToolBar jToolBar    = new javax.swing.JToolBar();
    private int orientacion = HORIZONTAL;
    public static final String PROP_ORIENTACION = "orientacion";
    /**
     * Written on the event dispatch thread by press, release and exit, and read by the stepping
     * threads. Being volatile lets a cleared flag reach the loop so it ends.
     */
    public volatile boolean pressed = false, pressed2=false;
    /**
     * The thread of the latest press of b1 and of b2. An older thread stops at its next step.
     */
    private volatile Thread hilo1, hilo2;
    
    public ToolbarScroll(){
        this.setLayout(new BorderLayout());
        point = new Point(0,0);
        scroll = new javax.swing.JScrollPane();
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scroll.setBorder(null);
        scroll.getViewport().setOpaque(false);
        scroll.setViewportBorder(null);
        jToolBar.setBorderPainted(false);
        jToolBar.setFloatable(false);

        // This two-argument add is Container's own overload, not the one overridden below, so
        // scroll goes onto this component itself; the same holds for panelButtons in
        // setOrientacion.
        this.add(scroll,BorderLayout.CENTER);
        
        panelButtons.setOpaque(false);
        b1.setPreferredSize(new Dimension(20, 20));
        b2.setPreferredSize(new Dimension(20, 20));
        b1.setMinimumSize(b1.getPreferredSize());
        b2.setMinimumSize(b2.getPreferredSize());
        b1.setMaximumSize(b1.getPreferredSize());
        b2.setMaximumSize(b2.getPreferredSize());        
        this.setOrientacion(orientacion);

        b1.addMouseListener(new MouseListener(){
        	public void mouseClicked(MouseEvent me){}
        	public void mousePressed(MouseEvent me){
        		pressed = true;
        		// Each press starts a new thread. It keeps stepping until release or exit clears
        		// the flag, or a new press starts another thread. Each step runs on the event
        		// dispatch thread.
        		Thread t = new Thread(new Runnable(){
        			public void run(){
        				// Delay before the next step. It halves after each sleep with integer
        				// division, giving 500, 250, 125, 62, 31, 15 and 7 ms, and once it is 10
        				// or less it stays at 10 for the rest of the hold.
        				int accl = 500;
        				while (pressed && hilo1 == Thread.currentThread()){
	        				if(orientacion == HORIZONTAL){
	        					// The first step is queued before any sleep, so a press moves the
	        					// view at once.
	        					SwingUtilities.invokeLater(ToolbarScroll.this::moveRigth);
	        				} else{
	        					SwingUtilities.invokeLater(ToolbarScroll.this::moveDown);
	        				}
	        				try {
								Thread.sleep(accl);
								if(accl<=10) accl = 10;
								else accl = accl / 2;
							} catch (InterruptedException e) {
							
							}
        				}
        			}
        		});
        		// Assigned before start so the new thread passes its own check on its first pass.
        		hilo1 = t;
        		t.start();
        	}
        	public void mouseReleased(MouseEvent me){
        		pressed = false;
        	}
        	public void mouseEntered(MouseEvent me){}
        	public void mouseExited(MouseEvent me){
        		pressed = false;
        	}
        	
        });
        b2.addMouseListener(new MouseListener(){
        	public void mouseClicked(MouseEvent me){}
        	public void mousePressed(MouseEvent me){
        		pressed2 = true;
        		// Same stepping loop as for b1, driven by pressed2 and hilo2, but moving toward
        		// the start: left when horizontal, up when vertical.
        		Thread t = new Thread(new Runnable(){
        			public void run(){
        				int accl = 500;
        				while (pressed2 && hilo2 == Thread.currentThread()){
	        				if(orientacion == HORIZONTAL){
	        					SwingUtilities.invokeLater(ToolbarScroll.this::moveLeft);
	        				} else{
	        					SwingUtilities.invokeLater(ToolbarScroll.this::moveUp); //UP
	        				
	        				}
	        				try {
								Thread.sleep(accl);
								if(accl<=10) accl = 10;
								else accl = accl / 2;
							} catch (InterruptedException e) {
							
							}
        				}
        			}
        		});
        		hilo2 = t;
        		t.start();
        	}
        	public void mouseReleased(MouseEvent me){
        		pressed2 = false;
        	}
        	public void mouseEntered(MouseEvent me){}
        	public void mouseExited(MouseEvent me){
        		pressed2 = false;
        	}
        	
        });
        scroll.addComponentListener(new ComponentListener(){
        	public void componentResized(ComponentEvent e){     		
        		if(orientacion == HORIZONTAL) {
		        	totalwidth = jToolBar.getPreferredSize().width;
					x = jToolBar.getVisibleRect().x;
					
					// b1 is disabled only when the visible end meets the content end exactly. With
					// totalwidth 400 and scroll width 200, x 200 turns it off, while x 180 leaves
					// it on.
					if((jToolBar.getVisibleRect().x + scroll.getSize().width) == totalwidth)
						b1.setEnabled(false);
					else
						b1.setEnabled(true);
					
					if(jToolBar.getVisibleRect().x == 0)
						b2.setEnabled(false);
					else
						b2.setEnabled(true);
					
					// Both buttons are hidden when the area is wider than the content, since
					// nothing is cut off. Scroll width 500 with totalwidth 400 hides them, while
					// equal sizes keep them shown.
					if(scroll.getSize().width > totalwidth){
						b1.setVisible(false);
						b2.setVisible(false);
					}
					else{
						b1.setVisible(true);
						b2.setVisible(true);
					} 
        		} else 
        		if(orientacion == VERTICAL) {
        			totalwidth = jToolBar.getPreferredSize().height;
					y = jToolBar.getVisibleRect().y;
					
					if((jToolBar.getVisibleRect().y + scroll.getSize().height) == totalwidth)
						b1.setEnabled(false);
					else
						b1.setEnabled(true);
					
					if(jToolBar.getVisibleRect().y == 0)
						b2.setEnabled(false);
					else
						b2.setEnabled(true);
					
					if(scroll.getSize().height > totalwidth){
						b1.setVisible(false);
						b2.setVisible(false);
					}
					else{
						b1.setVisible(true);
						b2.setVisible(true);
					} 
        		}	
        	} // Fin Reasize

        	public void componentMoved(ComponentEvent e){
        		
        	}
        	public void componentShown(ComponentEvent e){
        		
        	}
        	public void componentHidden(ComponentEvent e){
        		
        	}
        });
    }
   
	/**
	 * Puts the component into the toolbar rather than onto this component, then refreshes
	 * totalwidth from the toolbar's new preferred size along the current axis.
	 */
	public Component add(Component comp) {
		jToolBar.add(comp);
		if(getOrientacion() == HORIZONTAL){
			totalwidth = jToolBar.getPreferredSize().width;
		}
		if(getOrientacion() == VERTICAL){
			totalwidth = jToolBar.getPreferredSize().height;	
		}
		return this;
	}
	
	public void removeAll(){
		jToolBar.removeAll();
	}
    
    /**
     * Steps 30 px but never past the end. Example: with totalwidth 400, visible width 200 and x
     * 180, the sum 180+200+30 exceeds 400. So x grows by only 20, to 200, which lines the last
     * pixel up with the right edge. Both branches fall through to the end check below.
     */
    public void moveRigth(){
    	if(totalwidth>x+scroll.getVisibleRect().width){
    		if((x+scroll.getVisibleRect().width + MOVEX)>totalwidth){
    			b2.setEnabled(true);
    			x = x + (totalwidth - (x+scroll.getVisibleRect().width));
    		    point.x = x;    		    
    		    scroll.getViewport().setViewPosition(point);
        		revalidate();
        		repaint();
    		} else{
    			b2.setEnabled(true);
    		    x = x + MOVEX;
    		    point.x = x;    		    
    		    scroll.getViewport().setViewPosition(point);
        		revalidate();
        		repaint();
    		}
    	}
    	if((jToolBar.getVisibleRect().x + scroll.getSize().width) == totalwidth)
			b1.setEnabled(false);
		else
			b1.setEnabled(true);
    }
    
    public void moveLeft(){
    	// Moves only when the view is not already at the start. A step that would pass 0 snaps to
    	// 0: with x 20 the view goes to 0 instead of -10. Otherwise x drops by 30, and b1 is
    	// turned back on either way.
    	if(x>0){
    		if((x-MOVEX)<0){
    			b1.setEnabled(true);
    			x = x - x;
    		    point.x = x;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    repaint();
        		revalidate();
    		} else{
    			b1.setEnabled(true);
    		    x = x - MOVEX;
    		    point.x = x;    		    
    		    scroll.getViewport().setViewPosition(point);
        		revalidate();
        		repaint();
    		}
    	}
    	if(jToolBar.getVisibleRect().x == 0)
			b2.setEnabled(false);
		else
			b2.setEnabled(true);
    }
    
    /**
     * Vertical counterpart of moveLeft on y. With y 45 one call gives 15 and the next snaps to 0,
     * after which b2 turns off once the toolbar's visible rectangle starts at 0.
     */
    public void moveUp(){
    	if(y>0){
    		if((y-MOVEX)<0){
    			b1.setEnabled(true);
    			y = y - y;
    		    point.y = y;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    repaint();
        		revalidate();
    		} else{
    			b1.setEnabled(true);
    		    y = y - MOVEX;
    		    point.y = y;
    		    scroll.getViewport().setViewPosition(point);
    		    revalidate();
        		repaint();
    		}
    	}
    	if(jToolBar.getVisibleRect().y == 0)
			b2.setEnabled(false);
		else
			b2.setEnabled(true);
    }

    /**
     * Vertical counterpart of moveRigth on y and the visible height. With totalwidth 300, visible
     * height 100 and y 180, the sum 180+100+30 exceeds 300, so y grows by only 20, to 200.
     */
    public void moveDown(){
    	if(totalwidth>y+scroll.getVisibleRect().height){
    		if((y+scroll.getVisibleRect().height + MOVEX)>totalwidth){
    			b2.setEnabled(true);
    			y = y + (totalwidth - (y + scroll.getVisibleRect().height));
    		    point.y = y;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    revalidate();
        		repaint();
    		} else{
    			b2.setEnabled(true);
    		    y = y + MOVEX;
    		    point.y = y;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    revalidate();
        		repaint();
    		}
    	}
    	if((jToolBar.getVisibleRect().y + scroll.getSize().height) == totalwidth)
			b1.setEnabled(false);
		else
			b1.setEnabled(true);
    }

	public int getOrientacion() {
		return orientacion;
	}

	/**
	 * Reports the change through PROP_ORIENTACION, then empties and removes the button panel and
	 * adds it back for the new axis. Horizontal gives a row at LINE_END with b2 before b1, and
	 * vertical gives a column at SOUTH with b2 above b1. Any other value removes the panel and
	 * adds nothing back.
	 */
	public void setOrientacion(int val) {
		int oldValue = orientacion;
		this.orientacion = val;
		firePropertyChange(PROP_ORIENTACION, oldValue,val);
		scroll.remove(jToolBar);
        panelButtons.removeAll();    
        this.remove(panelButtons);
        this.updateUI();
        
        if(val == HORIZONTAL){	        
	        b1.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/rigth.gif")));
	        b2.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/left.gif")));
	        panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.X_AXIS));
	        panelButtons.add(b2);
	        panelButtons.add(b1);
	        this.add(panelButtons,BorderLayout.LINE_END);
	        jToolBar.setOrientation(HORIZONTAL);
	        scroll.setViewportView(jToolBar);       
        } else        
        if(val == VERTICAL){	        
	        b2.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/up.gif")));
	        b1.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/down.gif")));
	        panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.Y_AXIS));
	        panelButtons.add(b2);
	        panelButtons.add(b1);
	        panelButtons.setPreferredSize(new java.awt.Dimension(25, 45));
	        this.add(panelButtons,BorderLayout.SOUTH);
	        jToolBar.setOrientation(VERTICAL);
	        scroll.setViewportView(jToolBar);
        }
	}

	protected class AccessibleJPanel extends AccessibleJComponent {

		protected AccessibleJPanel() {
			super();
		}

		/**
		 * Get the role of this object.
		 * 
		 * @return an instance of AccessibleRole describing the role of the
		 *         object (AccessibleRole.PANEL)
		 */
		public AccessibleRole getAccessibleRole() {
			return AccessibleRole.PANEL;
		}

	} 
}
