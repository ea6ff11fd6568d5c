package dradelia.valuation.ahp.ui;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.ahp.AHPHelper;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens a window with the panel for four elements; a click selects its judgement and prints it.
 */
public class AHPValuationPanelExample {
  public static void main(String[] args) {
    Display display = new Display();
    Shell shell = new Shell(display);
    shell.setText("AHP valuation");
    shell.setLayout(new GridLayout());

    // The user order differs from the array order; mat is read by array positions.
    ProblemElement[] arr = {
        new ProblemElement("Cost", 2), new ProblemElement("Quality", 0),
        new ProblemElement("Time", 1), new ProblemElement("Risk", 3)};
    int[][] mat = {
        {8, 11, 9, 5},
        {5, 8, 6, 2},
        {7, 10, 8, 4},
        {11, 14, 12, 8}};

    AHPValuationPanel panel = new AHPValuationPanel(shell);
    panel.setButtonOnClickListener((main, other, position) -> {
      panel.select(main, other, position);
      int mid = AHPHelper.getMidPoint();
      String favoured = position < mid ? main.getShortName() : position > mid ? other.getShortName() : "equal";
      System.out.println(main.getShortName() + " vs " + other.getShortName() + ": "
          + AHPHelper.getLabels()[position] + " (" + favoured + ")");
    });
    panel.drawMatrix(arr, mat);

    shell.setSize(800, 400);
    shell.open();
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    display.dispose();
  }
}
