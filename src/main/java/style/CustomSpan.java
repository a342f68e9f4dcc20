package style;

/** Marks a span that measures and draws itself (span.BaseImageSpan and its subclasses). */
public interface CustomSpan {
}
