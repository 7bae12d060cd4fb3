[
{"type": "Button", "name": "savelocbtn", "left": 0, "top": 0, "width": 158, "height": 50, "text": "Save"},
{"type": "Button", "name": "closebtn", "event": "close", "left": 162, "top": 0, "width": 158, "height": 50, "text": "Close"}
]
