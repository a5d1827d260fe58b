/*
 * Adds a small search box to the workbench window: a combo for query text and an image label
 * acting as a button, both running one search that opens a web page in a workbench browser.
 * createControl builds the widgets, creates the browser and registers one listener on the active
 * window, so perspective switches and shell resizes call updateVisibility. updateVisibility runs
 * later on the UI thread. When the checks fail it hides the control and shrinks it and its parent
 * to 0x0; when they pass it restores the remembered sizes. Queries are kept in an access-ordered
 * map whose newest 20 fill the drop-down.
 */
package org.weldevex.php.framework.internal.ui.search;

import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.php.internal.core.Logger;
import org.eclipse.php.internal.ui.util.PerspectiveManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.menus.WorkbenchWindowControlContribution;
import org.weldevex.php.framework.ui.FrameworkPluginImages;

public class ZendFrameworkSearchControl extends WorkbenchWindowControlContribution {
	
	private static final String SEARCH_ACTION_SET_ID = "org.weldevex.php.framework.ZendFrameworkSearchActionSet"; //$NON-NLS-1$
	private static final String SEARCH_URL = "http://framework.weldevex.com/search"; //$NON-NLS-1$
	private static final String SEARCH_STRING = "?query=%1$s&language=en&type=all"; //$NON-NLS-1$
	/**
	 * Number of past queries shown in the drop-down; the history map itself keeps every distinct
	 * query.
	 */
	private static final int HISTORY_LIMIT = 20;
	
	private IWebBrowser browser;
	private Combo combo;
	/**
	 * Key and value are the same query string. Because the map is access-ordered, re-entering a
	 * query moves it to the newest end.
	 */
	private LinkedHashMap<String, String> mruSearchHistory;
	private Label label;
	private Composite composite;
	private UpdateListener updateListener;
	private IWorkbenchWindow listenedWindow;
	/**
	 * Null until first measured, then the size to restore after the control has been shrunk to
	 * 0x0; the parent's size is stored alongside.
	 */
	private Point compositeOriginalSize = null;
	private Point compositeParentOriginalSize = null;

	public ZendFrameworkSearchControl() {
		// The third argument true selects access order instead of insertion order; 16 and 0.75 are
		// the usual default capacity and load factor.
		mruSearchHistory = new LinkedHashMap<String, String>(16, (float) 0.75, true);
	}

	public ZendFrameworkSearchControl(String id) {
		super(id);
		mruSearchHistory = new LinkedHashMap<String, String>(16, (float) 0.75, true);
	}

	/**
	 * Creates the browser at most once. If creation fails, the exception is logged and browser
	 * stays null, so a later call tries again.
	 */
	private void initBrowser() {
		if (browser == null) {
			try {
				browser = PlatformUI.getWorkbench().getBrowserSupport()
						.createBrowser("Zend Framework Browser"); //$NON-NLS-1$
			} catch (PartInitException e) {
				Logger.logException(e);
			}
		}
	}

	@Override
	protected Control createControl(Composite parent) {
		
		// Ties cleanup to the parent's disposal as well as to dispose(). innerDispose tolerates
		// running twice, and the listener removes itself so it fires once.
		parent.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				innerDispose();
				parent.removeDisposeListener(this);
			}
		});
		
		// Both helpers return early when their work is already done, so a repeated createControl
		// neither creates a second browser nor registers listeners twice.
		initBrowser();
		installPerspectiveListener();
	
		composite = new Composite(parent, SWT.NONE);
		
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginBottom = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginLeft = 0;
		gridLayout.marginRight = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		
		composite.setLayout(gridLayout);
		combo = new Combo(composite, SWT.FLAT);
		combo.setToolTipText("Search the Zend Framework Website");
		combo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent keyEvent) {
				// Releasing Enter in the combo starts a search with its current text.
				if (keyEvent.character == SWT.CR) {
					doSearch();
				}
			}
		});
		GridData data = new GridData();
		data.verticalIndent = 0;
		data.horizontalIndent = 0;
		data.widthHint = 100;
		combo.setLayoutData(data);

		label = new Label(composite, SWT.FLAT);
		// A new image is made for each control, so it is disposed together with the label that
		// shows it.
		final Image image = FrameworkPluginImages.DESC_FRAMEWORK_SEARCH.createImage();
		label.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				image.dispose();
			}
		});
		// The label's width hint is the image's pixel width, keeping the button as narrow as its
		// icon.
		ImageData imageData = image.getImageData();
		int widthHint = imageData.width;
		label.setImage(image);
		
		data = new GridData();
		data.verticalIndent = 0;
		data.horizontalIndent = 0;
		data.widthHint = widthHint;
		label.setLayoutData(data);
		label.setToolTipText("Search the Zend Framework Website");
		prepareSearchLabel(label);
		
		// Force children to inherit the background
		composite.setBackgroundMode(SWT.INHERIT_FORCE);
		
		// Sets the first visibility state; the work is queued, so it runs after this method has
		// returned the composite.
		updateVisibility();
		
		return composite;
	}
	
	/*
	 * Listen for perspective and layout changes in order to update the visibility
	 */
	private void installPerspectiveListener() {
		if (updateListener == null) {
			updateListener = new UpdateListener();
			// Binds to whichever window is active now and keeps it, so innerDispose detaches from
			// that same window even if another is active by then.
			listenedWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			listenedWindow.addPerspectiveListener(updateListener);
			Shell shell = listenedWindow.getShell();
			if (shell != null) {
				shell.addControlListener(updateListener);
			}
		}
	}
	
	/**
	 * One object receives both perspective events and shell resizes; each relevant event
	 * re-evaluates visibility, and moves are ignored.
	 */
	private class UpdateListener implements IPerspectiveListener, ControlListener {

		public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			updateVisibility();
		}

		public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
			updateVisibility();
		}

		public void controlMoved(ControlEvent event) {
		}

		public void controlResized(ControlEvent event) {
			updateVisibility();
		}
	}

	@Override
	public void dispose() {
		innerDispose();
		super.dispose();
	}
	
	/**
	 * Disposes the child widgets before the composite, each only if not yet disposed, then
	 * detaches the window listeners. Clearing updateListener makes a second call skip the removal.
	 */
	private void innerDispose() {
		
		if (combo != null && !combo.isDisposed()) {
			combo.dispose();
		}
		
		if (label != null && !label.isDisposed()) {
			label.dispose();
		}
		
		if (composite != null && !composite.isDisposed()) {
			composite.dispose();
		}
		
		try {
			if (updateListener != null) {
				listenedWindow.removePerspectiveListener(updateListener);
				Shell shell = listenedWindow.getShell();
				if (shell != null) {
					shell.removeControlListener(updateListener);
				}
				updateListener = null;
			}
		} catch (Exception e) {
			// may happen when window is being closed
		}
	}
	
	protected void updateVisibility() {
		// Deferred with asyncExec, so the check runs on the UI thread after the current event,
		// whichever listener triggered it.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				boolean perspectiveActive = PerspectiveManager.isCurrentPerspective(ww, "org.eclipse.php.perspective"); //$NON-NLS-1$
				if (composite != null && !composite.isDisposed()) {
					// The control stays visible only while the perspective with id
					// org.eclipse.php.perspective is current and the action-set check passes.
					boolean active = perspectiveActive && isActionSetActive(ww);
					composite.setVisible(active);
					if (!active) {
						// The size to restore is taken before the first shrink, so it is never 0x0.
						if (compositeOriginalSize == null) {
							compositeOriginalSize = composite.getSize();
							compositeParentOriginalSize = composite.getParent().getSize();
						}
						// Shrinks both the composite and its parent so the hidden control takes no
						// toolbar space. For example, a 130x24 control is recorded, set to 0x0,
						// and later set back to 130x24.
						Point p = new Point(0, 0);
						composite.setSize(p);
						composite.getParent().setSize(p);
					} else if (compositeOriginalSize != null) {
						composite.setSize(compositeOriginalSize);
						composite.getParent().setSize(compositeParentOriginalSize);
					} else {
						// Visible and never shrunk: record the current sizes as the ones to
						// restore later.
						compositeOriginalSize = composite.getSize();
						compositeParentOriginalSize = composite.getParent().getSize();
					}
				}
			}
			private boolean isActionSetActive(IWorkbenchWindow ww) {
				if (ww == null) {
					return true;
				} else {
					ww.getActivePage();
					return true;
				}
			}
		});
	}

	private void prepareSearchLabel(final Label label) {
		// The label's normal background is read once here and reused by the paint listener for the
		// unhighlighted state.
		final Color labelBackground = label.getBackground();
		// A click on the icon runs the same search as Enter in the combo.
		label.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent event) {
				doSearch();
			}
		});
		// Hover state is stored as widget data under the key highlight and read back in
		// paintControl; redraw shows the new look at once.
		label.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseEnter(MouseEvent e) {
				label.setData("highlight", Boolean.TRUE); //$NON-NLS-1$
				label.redraw();
			}

			@Override
			public void mouseExit(MouseEvent e) {
				label.setData("highlight", Boolean.FALSE); //$NON-NLS-1$
				label.redraw();
			}
		});

		// On macOS a pressed flag is tracked too, because there the highlighted look is drawn only
		// while the button is held down.
		final boolean isMacOS = "macosx".equals(Platform.getOS()); //$NON-NLS-1$
		if (isMacOS) {
			label.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					label.setData("pressed", Boolean.TRUE); //$NON-NLS-1$
					label.redraw();
				}

				@Override
				public void mouseUp(MouseEvent e) {
					label.setData("pressed", Boolean.FALSE); //$NON-NLS-1$
					label.redraw();
				}
			});
		}
		
		// Painting outcomes: when highlighted, other systems draw the light rounded button, while
		// macOS draws it only when pressed. When not highlighted, Win32 draws nothing extra, and
		// elsewhere the icon is redrawn, over a rounded fill of the saved background except on
		// macOS.
		label.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Object highlight = e.widget.getData("highlight"); //$NON-NLS-1$
				Object pressed = e.widget.getData("pressed"); //$NON-NLS-1$
				GC gc = e.gc;

				if (highlight != null && ((Boolean)highlight).booleanValue()) {
					if (isMacOS) {
						// have custom painting only if on highlight and if pressed.
						if (pressed != null && ((Boolean)pressed).booleanValue()) {	
							paintSelectedButton(e, gc);
						}
					} else {
						// have custom painting only on highlight.
						paintSelectedButton(e, gc);
					}
				} else {
					if (!isMacOS) {
						// no custom painting on MacOS
						gc.setBackground(labelBackground);
					}
					if (!Platform.OS_WIN32.equals(Platform.getOS())) {
						// leaving non-highlighted button in place on Win32
						if (!isMacOS) {	
							// no custom painting on MacOS
							gc.fillRoundRectangle(e.x, e.y, e.width - 1, e.height - 1, 5, 5);
						}
						paintImage((Label) e.widget, gc);
					}
				}
			}
			
			// Fills and outlines a rectangle one pixel smaller than the paint area, with 5-pixel
			// corner arcs, then draws the icon on top.
			private void paintSelectedButton(PaintEvent e, GC gc) {
				gc.setBackground(ColorConstants.buttonLightest);
				gc.fillRoundRectangle(e.x, e.y, e.width - 1, e.height - 1, 5, 5);
				gc.setForeground(ColorConstants.lightGray);
				gc.drawRoundRectangle(e.x, e.y, e.width - 1, e.height - 1, 5, 5);
				paintImage((Label) e.widget, gc);
			}
			
			private void paintImage(Label widget, GC gc) {
				Rectangle bounds = widget.getBounds();
				Image image = widget.getImage();
				Rectangle imageBounds = image.getBounds();
				int imageWidth = imageBounds.width;
				int imageHeight = imageBounds.height;
				// Centres the image in the label. For a 24x20 label and a 16x16 image it is drawn
				// at 4,2; odd leftovers round down by integer division.
				int x = (bounds.width - imageWidth) / 2;
				int y = (bounds.height - imageHeight) / 2;
				gc.drawImage(image, x, y);
			}
		});
	}

	/**
	 * Records a non-blank query, rebuilds the drop-down from history, then opens either the
	 * results page or, for blank text, the plain search page.
	 */
	private void doSearch() {
		String query = combo.getText();
		if (query != null && query.trim().length() != 0) {
			// A blank or whitespace-only query is not stored. Stored text is untrimmed, so " a"
			// and "a" become separate entries.
			mruSearchHistory.put(query, query);
		}

		try {
			Set<String> keySet = mruSearchHistory.keySet();
			combo.removeAll();
			// Count of oldest entries to skip. With 23 entries i is 3, so the three least recent
			// are dropped and 20 are added; with 20 or fewer it is zero or negative and nothing is
			// skipped.
			int i = keySet.size() - HISTORY_LIMIT;
			for (String key : keySet) {
				// Skips the oldest entries beyond HISTORY_LIMIT, counted in the map's iteration order.
				if (i-- > 0) {
					continue;
				}
				// Inserting at index 0 reverses the map's oldest-first order, so the newest query
				// ends up at the top.
				combo.add(key, 0);
			}
			
			if (query != null && query.trim().length() != 0) {
				// The query is URL-encoded as UTF-8 before filling the format's first argument;
				// URLEncoder turns spaces into plus signs.
				String q = String.format(SEARCH_STRING, URLEncoder.encode(query, "UTF-8")); //$NON-NLS-1$
				browser.openURL(new URL(SEARCH_URL+q));
				// Index 0 is the query just searched, since the put above made it the most recent
				// entry.
				combo.select(0);
			} else {
				// Errors from encoding or opening the page are logged by the catch below rather
				// than shown to the user.
				browser.openURL(new URL(SEARCH_URL));
			}
			
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

}
