/*
 * Declares twelve no-argument accessors with no logic of its own. The class that implements it
 * supplies every value.
 */
package io.realm;

import java.util.Date;

/**
 * Field accessors of a stored Voucher2 (its Realm proxy interface): A instructions, M code,
 * b active, c name, d description, e endDate, f startDate, h pictureUrl, j status, n type,
 * r termsAndConditions, s quantity.
 */
public interface app_model_Voucher2RealmProxyInterface {
    String A();
    String M();
    boolean b();
    String c();
    String d();
    Date e();
    Date f();
    String h();
    int j();
    int n();
    String r();
    int s();
}
