package dradelia.model.problemelement.service;

/**
 * The problem element service that the panel has injected; the panel calls nothing on it.
 */
public interface IProblemElementService {
}
