package com.elsavo.androidNew.models;

import java.io.Serializable;

/**			"ProgramId": 12, "ProgramName": "Süper Loto", 
			"StartDate": "17-07-2013", "EndDate": "31-07-2013", 
			"LotteryResult": [{ "ProgramId": 12, "Cnt": 3, "TicketLen": 6, "IntegrationId": "7123AA9A-3431-B28A-4AA2-201A0DCD028F", "PrizeGross": 5011.53, "PrizeNet": 4260.7 }]},
 */
public class LotteryResult  extends BaseModel implements Serializable {
	/**
	 * Gross and net prizes both come from the payload. Nothing here derives one from the other.
	 */
	public int 			ProgramId;
    public int			Cnt;
    public int			TicketLen;
    public String		IntegrationId;
    public double		PrizeGross;
    public double		PrizeNet;
}
