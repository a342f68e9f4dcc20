/*
 * Package-private enum of three result states: OK, ERROR and NO_RESULT.
 */
package com.obrelin.service;

enum ResultStatus2 {
  OK,
  ERROR,
  NO_RESULT
}
