/*
 * Holds one scene row's name, drawable resource id and background color string.
 */
package app.remote.ui;

public class Scene {
    public String color;
    public int icon;
    public String name;

    public Scene(String name, int icon, String color, Boolean selected) {
        this.name = name;
        this.icon = icon;
        this.color = color;
    }
}
