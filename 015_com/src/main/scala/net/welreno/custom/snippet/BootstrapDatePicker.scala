package net.welreno.custom.snippet

import java.util.Date
import com.ixvovex.util.AsUTCDate
import net.liftweb.http.SHtml

object BootstrapDatePicker {
    def apply(
      dateForField: Date,
      dateForPopup: Date,
      processInput: String => Any
    ) = {

      <span class="input-append date" data-date-format="yyyy-mm-dd" data-date={AsUTCDate(dateForPopup)}>
      {SHtml.text(AsUTCDate(dateForField), processInput)}
      <span class="add-on" title="Please select a date."><i class="icon-calendar"></i></span>
    </span>
    }
}
