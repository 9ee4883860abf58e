/*
 * Holds one prize tier of a lottery program: the tier label, its prize and its winner count. Plain
 * data with no logic.
 */
package com.elsavo.androidNew.models;

import java.io.Serializable;

/**	Loto programı ikramiye detayı
 */
public class LotteryProgramDetail extends BaseModel  implements Serializable {
	public int 			TicketLen;			// 6, 
    public String		Description;		// "6+1", 
    public double		Prize;				// 4509551.09, 
    public int			PrizeCount;			// 0
}
