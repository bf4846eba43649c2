package tq;

import java.util.ArrayList;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/** Allows change list management.
 * To add a new entry, use ModifyValue.
 * To rename an entry, use ModifyValue.
 * To undo a deletion, use UnDeleteItem.
 * To delete an entry, use DeleteItem.
 * The database is updated from the original and current values.
 */
public class HierarchyItem
	{
	protected String sCurrent;
	protected String sOriginal;
	protected boolean bNew;
	protected boolean bDeleted;
	private boolean bChanged;

	/**
	 * Create a new list item, with an existing or new value.
	 */
	public HierarchyItem(String sValue, boolean bNew)
		{
		sOriginal = sValue;
		sCurrent = sValue;
		this.bNew=bNew;
		}
	/**
	 * Create an existing entry
	 */
	public HierarchyItem(String sValue)
		{this(sValue, false);}
	/** Return true when any changes have been applied to this item.
	 */
	public boolean hasChanged()
		{return(bNew || bChanged);}
	/** Modify the value of this entry.
	 * If null then if new, is dropped. If existing, is marked for deletion.
	 * If item has an original value, it just toggles between original and new.
	 * If item value already reflects the change, makes no change.
	 */
	public void ModifyValue(String sValue)
		{
		// Setting the value it already holds does nothing.
		if(!(sCurrent!=null && sCurrent.equals(sValue))) //if not already current value
			{
			if(sCurrent==null)
				{sCurrent = sValue;
				if(bDeleted && sValue!=null)
					{bDeleted=false;bChanged=!sOriginal.equals(sValue);}//deleted entry given a value again
				else
					bNew=true;}//new entry
			else if(sValue==null)
				{sCurrent = null;
				// Clearing a new entry drops it, so nothing is inserted. Clearing an existing one
				// marks it for deletion.
				if(bNew)
					bNew=false;//delete new entry
				else
					bDeleted=true;//db delete
				}
			else if(sOriginal!=null && sOriginal.equals(sValue))
				{sCurrent = sOriginal;bChanged=false;}//toggled
			else
				{sCurrent = sValue;bChanged=true;}//changed
			}
		}
	/** UnDelete a deleted item.
	 */
	public void UnDeleteItem()
		{bDeleted=false;if(sCurrent==null) sCurrent=sOriginal;}
	/** Delete this item; a new item without original value is simply cleared.
	 */
	public void DeleteItem()
		{
		// With no original value there is no row to delete, so every flag is reset and updateDB
		// writes nothing.
		if(sOriginal==null)
			{//cancels a new entry
			sCurrent=null;
			bDeleted=bChanged=bNew=false;
			}
		else
			bDeleted=true;
		}
	/** Apply this item's deletion, insertion or change to the database;
	 * summary table updates are queued in SQLCommands.
	 */
	protected void updateDB(TQServerConnection TQServer, String sLevelDBName,
			String[] asProducts, String[] asCourses, ArrayList SQLCommands)
	{
	int i;

	ArrayList ColumnResults = new ArrayList();
	ArrayList ReturnedColumnNames = new ArrayList();
	StringBuffer sbSQLError = new StringBuffer(500);
	int iResult;

	// Only these addQuotes forms go into SQL text. The raw values appear only in messages.
	String sQuoteCurrent = admin.addQuotes(sCurrent);
	String sQuoteOriginal = admin.addQuotes(sOriginal);

	//delete a property
	if (bDeleted)
	{
		String sQuery = "Delete from TQServerProperties " +
				"where PropertyName='" + sLevelDBName + "Value'" +
				" and PropertyValue='" + sQuoteOriginal + "'";
		TQDebug.TQLogger.info("Query:" + sQuery );
		iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
		// A failure returns before TQAccounts and the summary tables are touched.
		if(iResult < 0)
		{
		TQOptionPane.showError(
			RES.s("Unable to delete TQServerProperties entries for " + sLevelDBName + "Value\n") +
			"(" + sbSQLError.toString() + ")", RES.s("TQAdmin"));
		return;
		}
		//Change the TQAccounts table
		sQuery = "Update TQAccounts set " + sLevelDBName + "=''" +
			 " where " + sLevelDBName + "=" + "\'" + sQuoteOriginal + "\'";
		TQDebug.TQLogger.info("Query:" + sQuery );
		iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
		if (iResult < 0)
		{
		TQOptionPane.showError(RES.s("Unable to access TQAccounts to check use of " + sLevelDBName + "="+"\n") +
				sOriginal + ".\n" + "(" + sbSQLError.toString() + ")",
				RES.s("TQAdmin"));
		return;
		}
	//Update each content's summary using this value.
		for (i = 0; i < asProducts.length; i++)
		{
			sQuery = "Update " + asProducts[i] + asCourses[i] + "Summary " +
						"set " + sLevelDBName + "=''"+
						" where " + sLevelDBName + " " + "='" + sQuoteOriginal + "'";
			TQDebug.TQLogger.info("Query:" + sQuery );
			// Summary updates are only queued; the TQServerProperties and TQAccounts statements
			// above run immediately.
			SQLCommands.add(sQuery);//defer to a group of sql queries to execute on updates.
		}
	}
	else if (bNew)
	{ //add this new root property
		String sQuery = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('"
								 + sLevelDBName + "Value" + "', '" + sQuoteCurrent + "')";
		TQDebug.TQLogger.info("Query:" + sQuery );
		iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
		if(iResult < 0)
		{
			TQOptionPane.showError(RES.s("Unable to insert new value ") + sCurrent +
			RES.s(" into TQServerProperties table" + "for " +
			sLevelDBName + ".\n") + "(" + sbSQLError.toString() + ")",
			RES.s("TQAdmin"));
			return;
		}
	}
	else
	if (bChanged)
	{
	String sQuery = "Update TQServerProperties set " +
							"PropertyValue='" + sQuoteCurrent + "' " +
							"where PropertyName='" + sLevelDBName + "Value" + "' " +
							"and PropertyValue='" + sQuoteOriginal + "'";
		TQDebug.TQLogger.info("Query:" + sQuery );
		iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
		if(iResult < 0)
		{
		TQOptionPane.showError(RES.s("Unable to update TQServerProperties entries for " + sLevelDBName + "Value\n") +
			"(" + sbSQLError.toString() + ")", RES.s("TQAdmin"));
		return;
		}
	//Change the TQAccounts table
	sQuery = "Update TQAccounts set " + sLevelDBName + "='" + sQuoteCurrent + "'" +
						 " where " + sLevelDBName + "=" + "\'" + sQuoteOriginal + "\'";
		TQDebug.TQLogger.info("Query:" + sQuery );
		iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
		if (iResult < 0)
		{
		TQOptionPane.showError(RES.s("Unable to access TQAccounts to check use of " + sLevelDBName + "="+"\n") +
				sOriginal + ".\n" + "(" + sbSQLError.toString() + ")",
				RES.s("TQAdmin"));
		return;
		}
		//Update each content's summary using this value.
		for (i = 0; i < asProducts.length; i++)
		{
			sQuery = "Update " + asProducts[i] + asCourses[i] + "Summary " +
						"set " + sLevelDBName + "='" + sQuoteCurrent + "'"+
						" where " + sLevelDBName + " " + "='" + sQuoteOriginal + "'";
			TQDebug.TQLogger.info("Query:" + sQuery );
			SQLCommands.add(sQuery);//defer to a group of sql queries to execute on updates.
		}
	}
	}
}
