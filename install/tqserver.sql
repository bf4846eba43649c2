-- TQServer's schema and first rows, run by the stand-in TQServer on its first start.
-- Statements end with ';' at the end of a line. Those naming %COURSE% are run for each
-- course found in resources/, with %COURSE% replaced by ShortProduct + ShortCourse.

CREATE TABLE TQAccounts (LoginID VARCHAR(50) PRIMARY KEY, FullName VARCHAR(100), Password VARCHAR(100),
  Level1 VARCHAR(100) DEFAULT '', Level2 VARCHAR(100) DEFAULT '', Level3 VARCHAR(100) DEFAULT '',
  StartDate VARCHAR(30), AdminFlag VARCHAR(1) DEFAULT '0', LastProductUsed VARCHAR(50), LastCourseUsed VARCHAR(50));
CREATE TABLE TQServerProperties (PropertyName VARCHAR(50), PropertyValue VARCHAR(200));
CREATE TABLE TQAdminPreferences (PropertyName VARCHAR(50), PropertyValue VARCHAR(200), LoginID VARCHAR(50));
CREATE TABLE TQAdminColumnWidths (LoginID VARCHAR(50), PropertyName VARCHAR(50), PropertyValue VARCHAR(200));
CREATE TABLE TQProductsAndCourses (ShortProduct VARCHAR(10), ShortCourse VARCHAR(10), LongProduct VARCHAR(100),
  LongCourse VARCHAR(100), ProductFolder VARCHAR(100), CourseFolder VARCHAR(100), Unit VARCHAR(10), Title VARCHAR(200),
  CourseType VARCHAR(20), DefaultCourseFlag VARCHAR(1));
CREATE TABLE TQLicences (Product VARCHAR(50), LicenceKey VARCHAR(100), Users INT, Expiry VARCHAR(30));

INSERT INTO TQAccounts (LoginID, FullName, Password, Level1, Level2, Level3, StartDate, AdminFlag) VALUES
  ('ADMIN', 'Administrator', 'd033e22ae348aeb5660fc2140aec35850c4da997', '', '', '', '2026-01-05 09:00:00', '1'),
  ('JSMITH', 'Jane Smith', '204036a1ef6e7360e536300ea78c6aeb4a9333dd', 'North Campus', '7A', '', '2026-02-02 09:00:00', '0'),
  ('BJONES', 'Bob Jones', '204036a1ef6e7360e536300ea78c6aeb4a9333dd', 'South Campus', '7B', '', '2026-02-03 09:00:00', '0');
INSERT INTO TQServerProperties (PropertyName, PropertyValue) VALUES
  ('AllowCreate', 'true'), ('RequirePassword', 'true'), ('EnableAutoLogin', 'false'), ('AutoAssignPBU', 'false'),
  ('NumberOfLevels', '2'), ('Level1Name', 'Campus'), ('Level2Name', 'Class'),
  ('Level1Value', 'North Campus'), ('Level1Value', 'South Campus'), ('Level2Value', '7A'), ('Level2Value', '7B');

CREATE TABLE %COURSE%Summary (LoginID VARCHAR(50) PRIMARY KEY, FullName VARCHAR(100), Password VARCHAR(100),
  AdminFlag VARCHAR(1) DEFAULT '0', StartDate VARCHAR(30), LastUsed VARCHAR(30), LessonsCompleted INT DEFAULT 0,
  CurrentLesson VARCHAR(20) DEFAULT '', BestSpeed INT DEFAULT 0, BestAccuracy INT DEFAULT 0, AverageSpeed INT DEFAULT 0,
  AverageAccuracy INT DEFAULT 0, TotalTime INT DEFAULT 0, TestSpeed INT DEFAULT 0,
  Level1 VARCHAR(100) DEFAULT '', Level2 VARCHAR(100) DEFAULT '', Level3 VARCHAR(100) DEFAULT '');
CREATE TABLE %COURSE%CourseVisibility (LoginID VARCHAR(50), Flag VARCHAR(1));
CREATE TABLE %COURSE%Preferences (LoginID VARCHAR(50), PropertyName VARCHAR(50), PropertyValue VARCHAR(200));
INSERT INTO %COURSE%Summary (LoginID, FullName, Password, AdminFlag, StartDate, Level1, Level2, Level3)
  SELECT LoginID, FullName, Password, AdminFlag, StartDate, Level1, Level2, Level3 FROM TQAccounts;
INSERT INTO %COURSE%CourseVisibility (LoginID, Flag) VALUES ('default', '1');
