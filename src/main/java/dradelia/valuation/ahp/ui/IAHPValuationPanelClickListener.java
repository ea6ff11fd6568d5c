/*
 * Callback receiving the element pair and scale position of a clicked button.
 */
package dradelia.valuation.ahp.ui;

import dradelia.entity.problemelement.entities.ProblemElement;

public interface IAHPValuationPanelClickListener
{
   public void onClick(ProblemElement main, ProblemElement other, int position);
}
