/*
 * A checked exception that adds no fields or methods to Exception.
 */
package com.ibm.eNetwork.HOD.common;

public class EmptyBatchSessionException extends Exception {
}
