/*
 * Stores a Character as a one-character string; reading keeps only the first char, so "ab" reads
 * back as 'a'.
 */
package pa;

public class CharacterConverter extends ValueConverter<String, Character> {

    @Override
    public Character toModelValue(String dataValue) {
        // An empty string makes charAt throw StringIndexOutOfBoundsException.
        return dataValue != null ? dataValue.charAt(0) : null;
    }

    @Override
    public String toDataValue(Character modelValue) {
        return modelValue != null ? new String(new char[]{modelValue}) : null;
    }

}
