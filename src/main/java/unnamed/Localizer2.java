package unnamed;

/**
 * A named, numbered constant.
 */
public class Localizer2 {
    private final String name;
    private final int ordinal;

    protected Localizer2(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }
}
