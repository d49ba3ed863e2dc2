/*
 * Two package-private strings, a title and an image name, with no behavior.
 */
package publics;

public class StructMainPageButtoms {

	String ButtomTitle;
	String ButtomImageName;

}
