/*
 * Builds an SWT panel of AHP pairwise comparison rows. Each row shows a left element, a strip of
 * toggle buttons with one button per AHPHelper label, and a right element. base1 rebuilds the
 * whole panel: it records the caller's array positions, draws the rows in user order and, if given
 * a matrix, preselects from it. All buttons are kept in a nested map by row element and column
 * element. select, the hover listeners and the click forwarding all read that map.
 */
package dradelia.valuation.ahp.ui;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.helper.StringHelper;
import dradelia.helper.ahp.AHPHelper;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class AHPValuationPanel {
  @Inject
  IProblemElementService problemService;

  /**
   * Keyed by the row's left element, then its right element. Each list holds one toggle per label,
   * so a list index is the scale position passed to select and onClick.
   */
  HashMap<ProblemElement, HashMap<ProblemElement, ArrayList<Button>>> buttons = new HashMap<>();
  /**
   * Read only when a button fires, so it may be set before or after drawing; while null, clicks
   * are ignored.
   */
  IAHPValuationPanelClickListener buttonClickListener;
  Composite parent;
  /**
   * True draws every ordered pair of distinct elements; false draws only pairs whose right
   * position is at or after the left position in user order.
   */
  boolean showAll = true;
  /**
   * Position of each element in the array passed to base1, taken before reordering; fillMatrix
   * uses it to index mat.
   */
  HashMap<ProblemElement, Integer> leftItemsIndexes = new HashMap<>();
  HashMap<ProblemElement, Integer> rightItemsIndexes = new HashMap<>();

  public AHPValuationPanel(Composite base) {
    parent = base;
  }

  public void show(boolean all) {
    showAll = all;
  }

  /**
   * Matrix indexes are recorded before the user reordering, so mat is read by the caller's
   * positions while rows appear in display order. A null mat draws every row on the middle label.
   */
  public void base1(ProblemElement[] leftArr, ProblemElement[] rightArr, int[][] mat) {
    // Disposes the previous rows and resets the button map before new rows are registered.
    clear();

    // These positions must be taken before getAsUserOrdered replaces the arrays; otherwise mat
    // would be read by display position.
    for (int i = 0; i < leftArr.length; i++) {
      leftItemsIndexes.put(leftArr[i], i);
    }
    for (int i = 0; i < rightArr.length; i++) {
      rightItemsIndexes.put(rightArr[i], i);
    }

    leftArr = ProblemElementHelper.getAsUserOrdered(leftArr);
    rightArr = ProblemElementHelper.getAsUserOrdered(rightArr);

    // Every drawn row starts at the midpoint, and fillMatrix then overrides those selections.
    drawMatrixRows(leftArr, rightArr);
    if (mat != null) {
      fillMatrix(leftArr, rightArr, mat);
    }
    // Lays out the newly created rows so they are sized and shown.
    parent.layout();
  }

  private void drawMatrixRows(ProblemElement[] leftArr, ProblemElement[] rightArr) {
    // Length of the longest drawn short name. Labels are padded to it so the button strips line up
    // under the code font. An empty array gives "" and width 0.
    String s = Stream.of(leftArr).map(k -> StringHelper.Draw(k.getShortName())).max(Comparator.comparingInt(String::length)).orElse("");
    int largestElementNameLeft = s.length();

    s = Stream.of(rightArr).map(k -> StringHelper.Draw(k.getShortName())).max(Comparator.comparingInt(String::length)).orElse("");
    int largestElementNameRight = s.length();

    if (showAll) {
      // Full matrix
      for (ProblemElement left : leftArr) {
        for (ProblemElement right : rightArr) {
          if (!left.equals(right)) {
            drawRow(parent, left, right, largestElementNameLeft, largestElementNameRight);
          }
        }
      }
    } else {
      // Just one side
      for (int i = 0; i < leftArr.length; i++) {
        ProblemElement pe1 = leftArr[i];
        for (int j = i; j < rightArr.length; j++) {
          ProblemElement pe2 = rightArr[j];
          if (!pe1.equals(pe2)) {
            drawRow(parent, pe1, pe2, largestElementNameLeft, largestElementNameRight);
          }
        }
      }
    }
  }

  private void fillMatrix(ProblemElement[] leftArr, ProblemElement[] rightArr, int[][] mat) {
    for (ProblemElement left : leftArr) {
      for (ProblemElement right : rightArr) {
        if (!left.equals(right)) {
          int leftIndex = leftItemsIndexes.get(left);
          int rightIndex = rightItemsIndexes.get(right);
          // mat is read as [row][column] by caller positions. If user order shows the caller's
          // element 2 first, its row still reads mat[2].
          int index = mat[leftIndex][rightIndex];
          select(left, right, index);
        }
      }
    }
  }

  /**
   * Compares one set against itself, with selections preset from mat.
   */
  public void drawMatrix(ProblemElement[] arr, int[][] mat) {
    this.base1(arr, arr, mat);
  }

  /**
   * Same comparison, but every row is left at the midpoint.
   */
  public void drawMatrix(ProblemElement[] arr) {
    this.base1(arr, arr, null);
  }

  private void drawRow(Composite base,
                       ProblemElement main,
                       ProblemElement other,
                       int largestElementNameLeft,
                       int largestElementNameRight) {
    // Maps are created on first use and stored back into buttons only after the buttons are added.
    HashMap<ProblemElement, ArrayList<Button>> map1 = buttons.get(main);
    if (map1 == null) {
      map1 = new HashMap<>();
    }

    ArrayList<Button> buttonList = map1.get(other);
    if (buttonList == null) {
      buttonList = new ArrayList<Button>();
    }

    Composite mainC = new Composite(base, SWT.NONE);

    Label leftLabel = new Label(mainC, SWT.NONE);
    UiService.setFont(leftLabel, UiService.FONT_CODE);
    String leftName = StringHelper.Draw(main.getShortName());
    // Left names are padded on the left so they sit against the strip; right names are padded on
    // the right.
    String leftAlternative = StringUtils.leftPad(leftName, largestElementNameLeft, " ");
    leftLabel.setText(leftAlternative);

    {
      // Three columns: left label, button strip, right label.
      GridLayout mainGrid = new GridLayout(3, false);
      mainGrid.horizontalSpacing = 0;
      mainGrid.verticalSpacing = 0;
      mainGrid.marginHeight = 0;
      mainC.setLayout(mainGrid);
      UiService.setGridData(mainC, 9, SWT.DEFAULT, true, false);
    }

    Composite interior = new Composite(mainC, SWT.NONE);

    {
      // Equal-width columns make every scale button the same size.
      GridLayout grid = new GridLayout(17, true);
      grid.horizontalSpacing = 0;
      grid.marginHeight = 0;
      interior.setLayout(grid);
      UiService.setGridData(interior, 9, 0, true, false);
    }

    // Button i stands for scale position i, which highlight, click and select all rely on.
    for (int i = 0; i < AHPHelper.getLabels().length; i++) {
      Button b = new Button(interior, SWT.TOGGLE);
      UiService.setGridData(b, 9, 9, true, true);
      b.setText(AHPHelper.getLabels()[i]);
      b.addListener(SWT.MouseEnter, highlight(main, other, i));
      b.addListener(SWT.MouseExit, unhighlight(main, other));
      b.addListener(SWT.Selection, click(main, other, i));
      buttonList.add(b);
    }

    // Registration must come before the select call below, which finds the buttons through this
    // map.
    map1.put(other, buttonList);
    buttons.put(main, map1);

    Label rightLabel = new Label(mainC, SWT.NONE);
    UiService.setFont(rightLabel, UiService.FONT_CODE);
    String rightName = StringHelper.Draw(other.getShortName());
    String rightAlternative = StringUtils.rightPad(rightName, largestElementNameRight, " ");
    rightLabel.setText(rightAlternative);

    // Sets the midpoint on this row and, if the reverse row already exists, its inverse there as
    // well.
    select(main, other, AHPHelper.getMidPoint());
  }

  private Listener click(ProblemElement main, ProblemElement other, final int position) {
    return new Listener() {
      @Override
      public void handleEvent(Event event) {
        // The field is read at event time, so a listener set after drawing still receives clicks.
        if (buttonClickListener != null) {
          buttonClickListener.onClick(main, other, position);
        }
      }
    };
  }

  private Listener unhighlight(ProblemElement main, ProblemElement other) {
    return new Listener() {
      public void handleEvent(Event event) {
        HashMap<ProblemElement, ArrayList<Button>> map1 = buttons.get(main);
        ArrayList<Button> buttonList = map1.get(other);
        buttonList.forEach(k -> UiService.setBackgroundColor(k, UiService.COLOR_BG_BUTTON_NORMAL));
      }
    };
  }

  /**
   * Gives the pair's whole strip the secondary highlight and the hovered button the primary one;
   * unhighlight resets all of them to normal.
   */
  private Listener highlight(ProblemElement main, ProblemElement other, final int position) {
    return new Listener() {
      public void handleEvent(Event event) {
        HashMap<ProblemElement, ArrayList<Button>> map1 = buttons.get(main);
        ArrayList<Button> buttonList = map1.get(other);
        buttonList.forEach(k -> UiService.setBackgroundColor(k, UiService.COLOR_BG_BUTTON_HIGHLIGHT2));
        UiService.setBackgroundColor(buttonList.get(position), UiService.COLOR_BG_BUTTON_HIGHLIGHT);
      }
    };
  }

  /**
   * Leaves exactly one button selected in a->b and the inverse position in b->a, each only if that
   * row was drawn. In one-side mode the reverse row is usually absent. pos must lie within the
   * label count.
   */
  public void select(ProblemElement a, ProblemElement b, int pos) {
    // Get a->b
    HashMap<ProblemElement, ArrayList<Button>> map1A = buttons.get(a);
    if (map1A != null) {
      ArrayList<Button> buttonListA = map1A.get(b);
      if (buttonListA != null) {
        buttonListA.forEach(k -> k.setSelection(false));
        Button buttonA = buttonListA.get(pos);
        buttonA.setSelection(true);
      }
    }

    // Get b->a (invert the selected button!)
    HashMap<ProblemElement, ArrayList<Button>> map1B = buttons.get(b);
    if (map1B != null) {
      ArrayList<Button> buttonListB = map1B.get(a);
      if (buttonListB != null) {
        buttonListB.forEach(k -> k.setSelection(false));
        // Maps the position to the reciprocal judgement shown on the reverse row.
        pos = AHPHelper.getInverseIndex(pos);
        Button buttonB = buttonListB.get(pos);
        buttonB.setSelection(true);
      }
    }
  }

  public void setButtonOnClickListener(IAHPValuationPanelClickListener l) {
    buttonClickListener = l;
  }

  public void clear() {
    buttons = new HashMap<>();
    // Disposes every child of parent, including widgets this panel did not create.
    Stream.of(parent.getChildren()).forEach(k -> k.dispose());
  }
}
