/*
 * Stand-in for the ICBC payment SDK's PayResultVO, which no registry serves: a payment result, which
 * carries nothing here.
 */
package com.icbc.ndf.jft.contants;

public class PayResultVO {
}
