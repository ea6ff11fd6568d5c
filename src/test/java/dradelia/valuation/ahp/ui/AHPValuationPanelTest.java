/*
 * Drives AHPValuationPanel inside a fresh shell and checks what it draws by reading the shell's
 * children back: each child is one row, made of a left name label, a strip of 17 toggle buttons
 * and a right name label. The tests fix the row order (user order), how a judgement is read from
 * the matrix, the one-sided mode, mirrored selection, click and hover handling, and disposal on
 * redraw or clear.
 */
package dradelia.valuation.ahp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AHPValuationPanelTest {
  // The user order (BCD, CC, A) differs from the array order.
  ProblemElement a = new ProblemElement("A", 2);
  ProblemElement bcd = new ProblemElement("BCD", 0);
  ProblemElement cc = new ProblemElement("CC", 1);
  /**
   * Array positions are A=0, BCD=1, CC=2, and the panel reads mat by these, not by user order.
   */
  ProblemElement[] arr = {a, bcd, cc};
  // mat[i][j] for arr[i] against arr[j]; mirrored judgements: mat[j][i] = 16 - mat[i][j].
  int[][] mat = {{8, 3, 10}, {13, 8, 1}, {6, 15, 8}};

  Shell shell;
  AHPValuationPanel panel;

  /**
   * A new shell per test means that shell.getChildren() holds only the rows this test drew.
   */
  @Before
  public void setUp() {
    shell = new Shell(Display.getDefault());
    shell.setLayout(new GridLayout());
    panel = new AHPValuationPanel(shell);
  }

  @After
  public void tearDown() {
    shell.dispose();
  }

  private Composite row(int i) {
    return (Composite) shell.getChildren()[i];
  }

  private Button button(int row, int i) {
    // Child 1 of a row is the button strip, so i is the label index, 0 to 16.
    return (Button) ((Composite) row(row).getChildren()[1]).getChildren()[i];
  }

  /** Each row as "left name|right name|indexes of its selected buttons". */
  private List<String> rows() {
    return Stream.of(shell.getChildren()).map(r -> {
      Control[] c = ((Composite) r).getChildren();
      Control[] b = ((Composite) c[1]).getChildren();
      String selected = IntStream.range(0, b.length).filter(i -> ((Button) b[i]).getSelection())
          .mapToObj(String::valueOf).collect(Collectors.joining(","));
      // Names come padded to the width of the longest name: left names padded on the left, right
      // names on the right.
      return ((Label) c[0]).getText() + "|" + ((Label) c[2]).getText() + "|" + selected;
    }).collect(Collectors.toList());
  }

  @Test
  public void drawsEveryOrderedPairInUserOrderWithTheMatrixJudgement() {
    panel.drawMatrix(arr, mat);
    // BCD|CC reads mat[1][2] = 1, and BCD|A reads mat[1][0] = 13.
    assertEquals(Arrays.asList("BCD|CC |1", "BCD|A  |13", " CC|BCD|15", " CC|A  |6", "  A|BCD|3", "  A|CC |10"), rows());
    Control[] strip = ((Composite) row(0).getChildren()[1]).getChildren();
    assertEquals("98765432123456789", Stream.of(strip).map(b -> ((Button) b).getText()).collect(Collectors.joining()));
    assertEquals(UiService.FONT_CODE, row(0).getChildren()[0].getFont().getFontData()[0].getName());

    // Two lists: mat is read by each list's own positions.
    panel.base1(new ProblemElement[] {a}, new ProblemElement[] {cc, bcd}, new int[][] {{12, 4}});
    // A is position 0 of its list; BCD is position 1 and CC is position 0 of theirs, giving
    // mat[0][1] = 4 and mat[0][0] = 12, with rows in the user order of the second list.
    assertEquals(Arrays.asList("A|BCD|4", "A|CC |12"), rows());
  }

  @Test
  public void oneSideDrawsOnlyThePairsAfterTheMainElement() {
    panel.show(false);
    panel.drawMatrix(arr, mat);
    assertEquals(Arrays.asList("BCD|CC |1", "BCD|A  |13", " CC|A  |6"), rows());
  }

  @Test
  public void withoutAMatrixEveryRowStartsOnTheMiddleLabel() {
    panel.drawMatrix(arr);
    // Each row sits on index 8, which is 17 / 2, the label "1".
    assertEquals(Arrays.asList("BCD|CC |8", "BCD|A  |8", " CC|BCD|8", " CC|A  |8", "  A|BCD|8", "  A|CC |8"), rows());
  }

  @Test
  public void selectKeepsOneButtonAndMirrorsItWhereTheReverseRowIsDrawn() {
    panel.drawMatrix(arr, mat);
    panel.select(cc, a, 2);
    assertEquals(" CC|A  |2", rows().get(3));
    // The reverse row shows the mirrored index, 16 - 2 = 14.
    assertEquals("  A|CC |14", rows().get(5));

    panel.show(false);
    panel.drawMatrix(arr, mat);
    panel.select(a, cc, 5);
    // A|CC is not drawn in one-sided mode, so its mirror, 16 - 5 = 11, lands on the CC|A row.
    assertEquals(Arrays.asList("BCD|CC |1", "BCD|A  |13", " CC|A  |11"), rows());
  }

  @Test
  public void aListenerSetAfterDrawingHearsTheClick() {
    panel.drawMatrix(arr, mat);
    List<String> clicks = new ArrayList<>();
    panel.setButtonOnClickListener((main, other, position) ->
        clicks.add(main.getShortName() + " " + other.getShortName() + " " + position));
    // Row 1 is BCD|A; the click reaches a listener set after the rows were built.
    button(1, 5).notifyListeners(SWT.Selection, null);
    assertEquals(Arrays.asList("BCD A 5"), clicks);
  }

  @Test
  public void enteringAButtonTintsItsRowAndLeavingRestoresIt() {
    panel.drawMatrix(arr, mat);
    Color normal = button(1, 0).getBackground();
    Color row = shell.getDisplay().getSystemColor(UiService.COLOR_BG_BUTTON_HIGHLIGHT2);
    Color strong = shell.getDisplay().getSystemColor(UiService.COLOR_BG_BUTTON_HIGHLIGHT);

    button(1, 5).notifyListeners(SWT.MouseEnter, null);
    assertEquals(strong, button(1, 5).getBackground());
    assertEquals(row, button(1, 4).getBackground());
    assertEquals(row, button(1, 16).getBackground());
    // Only the hovered row changes: the entered button takes the strong tint, and the rest of its
    // row takes the lighter one.
    assertEquals(normal, button(0, 5).getBackground());

    button(1, 5).notifyListeners(SWT.MouseExit, null);
    assertEquals(normal, button(1, 5).getBackground());
    assertEquals(normal, button(1, 4).getBackground());
  }

  @Test
  public void clearAndRedrawDisposeTheRows() {
    panel.drawMatrix(arr, mat);
    Control first = row(0);
    panel.drawMatrix(arr, mat);
    assertTrue(first.isDisposed());
    // Six rows, not twelve: redrawing disposes the old rows and does not add to them.
    assertEquals(6, shell.getChildren().length);

    panel.clear();
    assertEquals(0, shell.getChildren().length);
  }

  @Test
  public void anEmptyElementListDrawsNothing() {
    panel.drawMatrix(new ProblemElement[0], new int[0][0]);
    assertEquals(0, shell.getChildren().length);
  }
}
