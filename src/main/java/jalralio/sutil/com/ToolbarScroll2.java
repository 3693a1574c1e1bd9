/*
 * Shows a JToolBar in a JScrollPane with its scroll bars turned off, and scrolls it with two 20 px
 * arrow buttons: b1 moves toward the end and b2 toward the start. A single Swing Timer polls both
 * button models and calls the matching move method while a button is held. The move methods and
 * the resize listener share x, y, totalwidth and point, and they set the buttons' enabled state
 * from the toolbar's visible rectangle. Components passed to add go into the toolbar, and
 * setOrientacion rebuilds the button panel for either axis.
 */
package jalralio.sutil.com;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.accessibility.AccessibleRole;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.Timer;

public class ToolbarScroll2 extends javax.swing.JComponent implements javax.accessibility.Accessible{
    /**
     * Cached view offset per axis. The move methods change it, and it is reloaded from the
     * toolbar's visible rectangle on resize.
     */
    private int     x,y;
    public final static int HORIZONTAL = 0, VERTICAL = 1;
    /**
     * Content length along the current axis: preferred width when horizontal, preferred height
     * when vertical.
     */
    private int     totalwidth;
    private Point   point;
    private     final int MOVEX = 30;
    private JButton b1 = new JButton(), b2 = new JButton();
    /**
     * The timer reads these models on each tick to tell whether a button is being held.
     */
    private ButtonModel bm1 = b1.getModel(), bm2 = b2.getModel();
    private javax.swing.JScrollPane scroll;
    private javax.swing.JPanel panelButtons = new javax.swing.JPanel();    
    public javax.swing.JToolBar jToolBar    = new javax.swing.JToolBar();
    private int orientacion = HORIZONTAL;
    public static final String PROP_ORIENTACION = "orientacion";
    private Timer timer;

    
    public ToolbarScroll2(){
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
        this.add(scroll,BorderLayout.CENTER);
        
        panelButtons.setOpaque(false);
        b1.setPreferredSize(new Dimension(20, 20));
        b2.setPreferredSize(new Dimension(20, 20));
        b1.setMinimumSize(b1.getPreferredSize());
        b2.setMinimumSize(b2.getPreferredSize());
        b1.setMaximumSize(b1.getPreferredSize());
        b2.setMaximumSize(b2.getPreferredSize());        
        // BoxLayout aligns a Y_AXIS column by alignmentX, so centering keeps the stacked buttons
        // centered in the 25 px wide panel.
        b1.setAlignmentX(JButton.CENTER_ALIGNMENT);
        b2.setAlignmentX(JButton.CENTER_ALIGNMENT);
        // Runs with the default HORIZONTAL before the timer and the resize listener are created,
        // so the icons and the button panel exist first.
        this.setOrientacion(orientacion);
        
        b1.doClick();
        b2.doClick();
        ActionListener taskPerformer = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Checked on each tick, so a move happens only while a model reports pressed. b1
            	// is tested first, so if both report pressed, only b1's direction moves.
            	if (bm1.isPressed()){
    				if(orientacion == HORIZONTAL){
    					moveRigth();
    				} else{
    					moveDown(); //DOWN
    				}
            	} else if (bm2.isPressed()){
    				if(orientacion == HORIZONTAL){
    					moveLeft();
    				} else{
    					moveUp(); //UP
    				
    				}
            	}
            }
        };
        // Fires on the event dispatch thread every 100 ms. A held button moves 30 px per tick,
        // about 300 px per second, with no acceleration. It stops when the component leaves the
        // screen and starts again when it comes back, so a discarded component is not kept alive.
        timer = new Timer(100, taskPerformer);
        timer.start();
        

        // Runs whenever the visible area changes size. It reloads totalwidth and the offset, sets
        // each button's enabled state, and hides both buttons when the content fits.
        scroll.addComponentListener(new ComponentListener(){
        	public void componentResized(ComponentEvent e){     		
        		if(orientacion == HORIZONTAL) {
		        	totalwidth = jToolBar.getPreferredSize().width;
					x = jToolBar.getVisibleRect().x;
					
					// b1 turns off only when the visible end equals totalwidth exactly. A width of
					// 200 at x 200 of a 400 px toolbar turns it off.
					if((jToolBar.getVisibleRect().x + scroll.getSize().width) == totalwidth)
						b1.setEnabled(false);
					else
						b1.setEnabled(true);
					
					if(jToolBar.getVisibleRect().x == 0)
						b2.setEnabled(false);
					else
						b2.setEnabled(true);
					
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
	 * Adds to the toolbar rather than to this component, refreshes totalwidth along the current
	 * axis, and returns the toolbar. Container's two-argument add, used for scroll and
	 * panelButtons, does not pass through here.
	 */
	public Component add(Component comp) {
		jToolBar.add(comp);
		if(getOrientacion() == HORIZONTAL){
			totalwidth = jToolBar.getPreferredSize().width;
		}
		if(getOrientacion() == VERTICAL){
			totalwidth = jToolBar.getPreferredSize().height;	
		}
		return jToolBar;
	}
	
	public void removeAll(){
		jToolBar.removeAll();
	}
    
    /**
     * Takes a full 30 px step while it fits, otherwise a shorter one to the end. With totalwidth
     * 400, visible width 200 and x 160, one tick moves to 190 and the next adds only 10 to reach
     * 200. Nothing moves once x plus the width reaches totalwidth.
     */
    public void moveRigth(){
    	if(totalwidth>x+scroll.getVisibleRect().width){
    		if((x+scroll.getVisibleRect().width + MOVEX)<=totalwidth){
    			b2.setEnabled(true);
    		    x = x + MOVEX;
    		    point.x = x;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    revalidate();
        		repaint();
    		} else{
    			b2.setEnabled(true);
    			x = x + (totalwidth - (x+scroll.getVisibleRect().width));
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
    
    /**
     * Steps back 30 px or snaps to 0. From x 45 one tick gives 15 and the next gives 0, and b2
     * turns off once the toolbar's visible rectangle starts at 0.
     */
    public void moveLeft(){
    	if(x>0){
    		if((x-MOVEX)>=0){
    			b1.setEnabled(true);
    		    x = x - MOVEX;
    		    point.x = x;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    revalidate();
        		repaint();
    		} else{
    			b1.setEnabled(true);
    			x = x - x;
    		    point.x = x;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    repaint();
        		revalidate();
    		}
    	}
    	if(jToolBar.getVisibleRect().x == 0)
			b2.setEnabled(false);
		else
			b2.setEnabled(true);
    }
    
    /**
     * Vertical counterpart of moveLeft on y. b1 is enabled after any move up.
     */
    public void moveUp(){
    	if(y>0){
    		if((y-MOVEX)>=0){
    			b1.setEnabled(true);
    		    y = y - MOVEX;
    		    point.y = y;
    		    scroll.getViewport().setViewPosition(point);
    		    revalidate();
        		repaint();
    		} else{
    			b1.setEnabled(true);
    			y = y - y;
    		    point.y = y;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    repaint();
        		revalidate();
    		}
    	}
    	if(jToolBar.getVisibleRect().y == 0)
			b2.setEnabled(false);
		else
			b2.setEnabled(true);
    }

    /**
     * Vertical counterpart of moveRigth on y and the visible height, with totalwidth holding the
     * preferred height.
     */
    public void moveDown(){
    	if(totalwidth>y+scroll.getVisibleRect().height){
    		if((y+scroll.getVisibleRect().height + MOVEX)<=totalwidth){
    			b2.setEnabled(true);
    		    y = y + MOVEX;
    		    point.y = y;    		    
    		    scroll.getViewport().setViewPosition(point);
    		    revalidate();
        		repaint();
    		} else{
    			b2.setEnabled(true);
    			y = y + (totalwidth - (y + scroll.getVisibleRect().height));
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

	@Override
	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		timer.stop();
	}

	public int getOrientacion() {
		return orientacion;
	}

	/**
	 * Reports the change through PROP_ORIENTACION, then removes and rebuilds the button panel.
	 * Horizontal gives a row at LINE_END with b2 before b1, and vertical gives a 25 by 45 column
	 * at SOUTH with b2 above b1. Any other value removes the panel and adds nothing back.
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
