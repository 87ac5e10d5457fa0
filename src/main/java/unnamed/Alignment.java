package unnamed;

public class Alignment extends Localizer2 {
    public static final Alignment center;
    public static final Alignment top;
    public static final Alignment left;
    public static final Alignment bottom;
    public static final Alignment right;
    public static final Alignment leading;
    public static final Alignment trailing;

    private Alignment(String s, int i) {
        super(s, i);
    }

    static {
        center = new Alignment("CENTER", 0);
        top = new Alignment("TOP", 1);
        left = new Alignment("LEFT", 2);
        bottom = new Alignment("BOTTOM", 3);
        right = new Alignment("RIGHT", 4);
        leading = new Alignment("LEADING", 5);
        trailing = new Alignment("TRAILING", 6);
    }
}
