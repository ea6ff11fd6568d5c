package dradelia.model.ui.service;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

public class UiService {
  public static final String FONT_CODE = "Monospace";

  // System colours, which need no disposal; SWT.DEFAULT keeps the theme's own colour, so that a
  // selected toggle button still shows as selected.
  public static final int COLOR_BG_BUTTON_NORMAL = SWT.DEFAULT;
  public static final int COLOR_BG_BUTTON_HIGHLIGHT = SWT.COLOR_TITLE_BACKGROUND;
  public static final int COLOR_BG_BUTTON_HIGHLIGHT2 = SWT.COLOR_TITLE_BACKGROUND_GRADIENT;

  /** Gives the control the named font at its present size; the font is disposed with the control. */
  public static void setFont(Control control, String name) {
    FontData data = control.getFont().getFontData()[0];
    Font font = new Font(control.getDisplay(), name, data.getHeight(), data.getStyle());
    control.setFont(font);
    control.addDisposeListener(e -> font.dispose());
  }

  /** Sets a GridData that fills both ways with the given hints. */
  public static void setGridData(Control control, int widthHint, int heightHint, boolean grabHorizontal, boolean grabVertical) {
    GridData data = new GridData(SWT.FILL, SWT.FILL, grabHorizontal, grabVertical);
    data.widthHint = widthHint;
    data.heightHint = heightHint;
    control.setLayoutData(data);
  }

  public static void setBackgroundColor(Control control, int color) {
    control.setBackground(color == SWT.DEFAULT ? null : control.getDisplay().getSystemColor(color));
  }
}
