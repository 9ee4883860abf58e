/*
 * Card view for one lottery ticket. The constructor inflates lottery_ticket_view into this layout
 * and caches its image and label views. setTicket then fills those labels from a LotteryTicket,
 * and setImage shows a bitmap. Both methods use views that only initViews assigns.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.LotteryTicket;
import com.elsavo.androidNew.service.AppUtils;

public class LotteryTicketView extends RelativeLayout {

    public float ratio;

    private LotteryTicket ticket;
    private ImageView ticketImage;
    private TextView typeLabel;
    private TextView typeLabel2;
    private TextView priceLabel;
    private TextView typeNameLabel;
    private TextView ticketNoLabel;

    public LotteryTicketView(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout itself.
        View view = inflater.inflate(R.layout.lottery_ticket_view, this, true);
        ticketImage = (ImageView) view.findViewById(R.id.imgProgramTicket);
        typeLabel = (TextView) view.findViewById(R.id.txtTicketType);
        typeLabel2 = (TextView) view.findViewById(R.id.txtTicketType2);
        priceLabel = (TextView) view.findViewById(R.id.txtTicketPrice);
        typeNameLabel = (TextView) view.findViewById(R.id.txtTicketTypeName);
        ticketNoLabel = (TextView) view.findViewById(R.id.txtTicketNo);
    }

    /**
     * The ticket must be non-null, since its fields are read without a check. Calling this again
     * simply overwrites every label.
     */
    public void setTicket(LotteryTicket ticket) {
        this.ticket = ticket;

        String typeName = "";
        String typeNameLetter = "";
        // TicketType 2 maps to full and 1 to half. Every other value, for example 0 or 3, falls
        // through to the quarter letter and name.
        if (this.ticket.TicketType == 2) {
            typeNameLetter = "T";
            typeName = "1/1 TAM BİLET";
        } else if (this.ticket.TicketType == 1) {
            typeNameLetter = "Y";
            typeName = "1/1 YARIM BİLET";
        } else {
            typeNameLetter = "Ç";
            typeName = "1/1 ÇEYREK BİLET";
        }

        // The same letter goes into both type labels.
        typeLabel.setText(typeNameLetter);
        typeLabel2.setText(typeNameLetter);
        typeNameLabel.setText(typeName);
        ticketNoLabel.setText(ticket.IntegrationId);

        // The pattern ",##0" asks for grouped integer digits with no fraction part.
        priceLabel.setText(AppUtils.formatWithPattern(ticket.Price, ",##0"));
    }

    public void setImage(Bitmap mCurrentImage) {
        ticketImage.setImageBitmap(mCurrentImage);
    }

}
