/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package oms.mmc.pay.order;

public class OrderBase {
}
