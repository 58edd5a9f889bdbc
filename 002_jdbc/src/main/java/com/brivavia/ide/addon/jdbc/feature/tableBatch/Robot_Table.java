/*
 * Robot that calls the showTable service with the column arguments inherited from Robot_Columns,
 * and adds a setName argument when the context's name strategy is 2.
 */
package com.brivavia.ide.addon.jdbc.feature.tableBatch;

import com.brivavia.ide.addon.jdbc._tmp.JdbcRobotArg;
import com.brivavia.ide.addon.jdbc.feature.AbstractJdbcContext;
import com.brivavia.ide.addon.jdbc.feature.table.Robot_Columns;

import java.util.List;

public class Robot_Table extends Robot_Columns {

	public Robot_Table(AbstractJdbcContext ICTX) {
		super(ICTX);
	}
	
	protected List<JdbcRobotArg> getJdbcRobotArgs() throws Exception {
		List<JdbcRobotArg> args=super.getJdbcRobotArgs();
		// The cast requires the robot's context to be an InternalContext, as it is when
		// InternalContext.getRobot creates it.
		InternalContext ICTX=(InternalContext)this.getContext();
		if(ICTX.getNameStrategy()==2){
			JdbcRobotArg arg = new JdbcRobotArg();
			arg.setName("setName");
			args.add(arg);
		}
		return args;
	}

	protected String getService() {
		return "showTable";
	}

}
