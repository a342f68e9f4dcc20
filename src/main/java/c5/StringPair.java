/*
 * Immutable pair of two strings; the constructor's request argument becomes first and token
 * becomes second.
 */
package c5;

public final class StringPair {
   public final String first;
   public final String second;

   public StringPair(String request, String token) {
      this.first = request;
      this.second = token;
   }

   public final String getSecond() {
      return this.second;
   }

   public final String getFirst() {
      return this.first;
   }
}
