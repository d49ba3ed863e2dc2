/*
 * Holds one all_images row's ID and link for MyImageLoader.
 */
package j;

public class Pic {
String ID;
String link;
}
