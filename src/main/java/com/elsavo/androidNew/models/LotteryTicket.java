/*
 * Holds the price of one ticket type, identified by IntegrationId; data only.
 */
package com.elsavo.androidNew.models;

import java.io.Serializable;

/**
 *	Kategorilere göre bilet bilgisi
 */
public class LotteryTicket extends BaseModel implements Serializable {
	public String 		IntegrationId;
    public int			TicketType;
    public float		Price;
}
