/*
 * Empty marker type; EmptyDrawable passes it as null to EmptyConstantState's constructor.
 */
package h4;

public final class ConstantStateArgs {}
