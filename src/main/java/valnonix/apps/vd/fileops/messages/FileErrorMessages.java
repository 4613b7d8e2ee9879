/*
 * Supplies the text for each file-operation error case, one method per case.
 */
package valnonix.apps.vd.fileops.messages;

public interface FileErrorMessages {
	String uniqueNameErrorMessage();

	String sourceMissingMessage();

	String destinationExistsMessage();

	String sourceReadOnlyMessage();

	String destinationReadOnlyMessage();

	String unknownErrorMessage();
}
