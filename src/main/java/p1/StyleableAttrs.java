package p1;

import com.paint.coloring.book.pixel.color.number.puzzle.R;

/** The attribute sets of the app's own views. */
public class StyleableAttrs {
    /** Index 0: the card's "type", "H" for the horizontal card, "V" for a vertical one. */
    public static final int[] PokerCard = R.styleable.PokerCard;
}
